/*
 * Plays two endings. Stage 0 is won by a direct finishLevel(true). After the tallies count up,
 * next leads to the level map, and the saved gtzxbfgame row must show stage 1 unlocked, the score,
 * and that score first in the third '|' field of other. Stage 1 is then lost: life is brought to 1
 * and an enemy bullet is laid on the plane. The result is not won, shop opens, and the layer is
 * still 1.
 */
package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bf.canvas.GameMenuCanvas;
import com.bf.db.DB;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;

public class LevelEndTest extends LevelBase {

	@Test
	public void winUnlocksAndSavesThenALossShowsLost() throws Exception {
		playStage(0);
		Frames.frames(20);
		game.finishLevel(true);
		assertEquals(1, state()); // result screen
		int[][] tallies = (int[][]) field(game, "resultRows");
		// 200 frames give the counting-up tally time to reach its final value.
		Frames.frames(200);
		assertEquals(100, tallies[0][3]); // life left, in percent, counted up
		int score = get(game, "score");
		assertTrue(score > 0);

		Frames.tap(370, 551); // next
		waitFor(GameMenuCanvas.class);
		assertEquals(1, get(activity.menuCanvas, "screen")); // level map
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("gtzxbfgame.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor row = db.rawQuery("SELECT layer, score, other FROM gtzxbfgame", null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(0)); // next stage unlocked
		assertEquals(score, row.getInt(1));
		assertTrue(row.getString(2).split("\\|")[2].startsWith(score + ",")); // best score first
		row.close();
		db.close();

		// the unlocked stage opens; dying there shows the result as lost, and unlocks nothing
		tapStage(1);
		until(() -> state() == -1);
		Frames.frames(20);
		// The argument is the difference to 1; at 100 life it is -99. This leaves the plane so
		// weak that one bullet ends the run.
		game.changeLife(1 - game.getValue(1, 0));
		int[] pos = game.lead.getPosition();
		game.agg.addBullet(new int[] {pos[0], pos[1], 2, 0});
		until(() -> state() == 1);
		assertFalse((Boolean) field(game, "won"));
		Frames.tap(410, 70); // shop
		waitFor(GameMenuCanvas.class);
		assertEquals(2, get(activity.menuCanvas, "screen"));
		assertEquals(1, activity.gameCanvas.getLevel());
		// The loss unlocked nothing: the saved layer stays at the 1 the win gave.
		assertEquals(1, DB.instance.getLayer());
	}
}
