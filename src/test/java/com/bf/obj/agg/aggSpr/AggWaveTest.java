package com.bf.obj.agg.aggSpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.jalnotia.bftool.i.Frames;
import com.wellafen.abc.jlss.LevelBase;

import org.junit.Test;

public class AggWaveTest extends LevelBase {

	@Test
	public void wavesFollowTheTableAndClearingTheLastOfALevelWithoutBossWins() throws Exception {
		assertEquals(0, GameData.bossSheetIds[0]);
		playStage(0);
		int[] waves = LayerData.levelWaves[0];
		assertEquals(waves.length, game.agg.query(1));
		for (int n = 0; n < waves.length; n++) {
			game.agg.clearAll();
			Frames.frame();
			assertEquals(n + 1, game.agg.query(0));
			assertEquals(LayerData.waveTypes[0][waves[n]], list(game.agg, "aggSprs").size());
		}
		// items fell after the quarter and the half wave, though each wave came on an empty field
		assertEquals(2, list(game.lead, "leftProps").size());
		// no warning and no boss: the last wave's enemies stay the only ones
		int left = list(game.agg, "aggSprs").size();
		for (int i = 0; i < 100; i++) {
			Frames.frame();
			assertFalse(game.isWarning());
		}
		assertTrue(list(game.agg, "aggSprs").size() <= left);
		game.agg.clearAll();
		Frames.frames(2);
		assertEquals(1, state()); // result screen, won
		assertTrue((Boolean) field(game, "won"));
	}
}
