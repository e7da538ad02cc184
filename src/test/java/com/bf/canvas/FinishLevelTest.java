package com.bf.canvas;

import static org.junit.Assert.assertEquals;

import com.bf.db.DB;
import com.jalnotia.bftool.i.Frames;
import com.wellafen.abc.jlss.LevelBase;

import org.junit.Test;

/**
 * Only a win on the furthest stage reached unlocks the next one; the last stage's win unlocks
 * nothing and next stays on it.
 */
public class FinishLevelTest extends LevelBase {

	private void leave(int x, int y) throws Exception {
		Frames.tap(x, y);
		waitFor(GameMenuCanvas.class);
	}

	@Test
	public void aReplayedStageOrALossUnlocksNothing() throws Exception {
		DB.instance.setLayer(2);
		DB.instance.save();
		playStage(0);
		game.finishLevel(true);
		leave(370, 551); // next
		assertEquals(2, DB.instance.getLayer());

		Frames.tap(476, 420);
		tapStage(2);
		until(() -> state() == -1);
		game.finishLevel(false);
		leave(110, 551); // menu
		assertEquals(-1, get(activity.menuCanvas, "screen")); // the menu overlay
		assertEquals(2, DB.instance.getLayer());
	}

	@Test
	public void theLastStageWinUnlocksNothing() throws Exception {
		playStage(7);
		game.finishLevel(true);
		leave(370, 551);
		assertEquals(7, DB.instance.getLayer());
		assertEquals(7, game.getLevel());
		assertEquals(3, get(activity.menuCanvas, "level")); // the last map
	}
}
