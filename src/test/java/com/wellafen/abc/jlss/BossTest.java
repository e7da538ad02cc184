/*
 * Plays stage 3 through LevelBase until its boss comes, strikes it once and waits for the won
 * result screen. Each frame of the wave loop clears the field, so the loop runs only while
 * query(0) stays below query(1). It also checks that a warning showed, that scrolling slowed to
 * the level's floor, and that the hit vibrated for 100 ms.
 */
package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.bf.obj.agg.aggSpr.AggSpr;
import com.bf.tool.LayerData;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class BossTest extends LevelBase {

	@Test
	public void bossEntersAfterTheWavesAndItsDeathEndsTheLevel() throws Exception {
		playStage(3); // GameData.bossSheetIds[3] != 0
		// the waves, each let in at once by clearing the field
		while (game.agg.query(0) < game.agg.query(1)) {
			game.agg.clearAll();
			Frames.frame();
		}
		game.agg.clearAll();
		assertEquals(2, game.getScrollSpeed());
		boolean warned = false;
		// At most 200 frames while aggSprs is empty. The warning flag is OR-ed over them, since it
		// may be up for only some of those frames.
		for (int i = 0; i < 200 && list(game.agg, "aggSprs").isEmpty(); i++) {
			Frames.frame();
			warned |= game.isWarning();
		}
		assertTrue(warned);
		assertEquals(LayerData.minScrollSpeeds[3], game.getScrollSpeed()); // slowed down to the level's floor, 1
		AggSpr boss = (AggSpr) list(game.agg, "aggSprs").get(0);
		until(() -> boss.isOnScreen());

		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		assertFalse(vibrator.isVibrating());
		// The 20x20 rect starts 20 px above the boss's y.
		assertTrue(game.agg.anySpriteHit(new int[] {boss.x, boss.y - 20, 20, 20}, 100000));
		// The vibration is checked only after one more frame has run.
		Frames.frame();
		assertTrue(vibrator.isVibrating());
		assertEquals(100, vibrator.getMilliseconds());
		until(() -> state() == 1); // result screen, won
		assertTrue((Boolean) field(game, "won"));
	}
}
