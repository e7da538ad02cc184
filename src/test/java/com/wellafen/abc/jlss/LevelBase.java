package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.canvas.GameCanvas;
import com.bf.db.DB;
import com.bf.tool.LayerData;
import com.jalnotia.bftool.i.Frames;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reaches a level as the player does: the menu's start box, the level map's arrows, a tap on the
 * open stage, the loading screen, then the level's intro panel until play begins.
 */
public abstract class LevelBase extends AppTest {

	protected GameCanvas game;

	// menu -> level map -> stage -> loading; returns on the level's first frame (intro panel)
	protected void enter(int stage) throws Exception {
		game = activity.gameCanvas;
		if (DB.instance.getLayer() < stage) {
			DB.instance.setLayer(stage);
			DB.instance.save();
		}
		Frames.tap(240, 500);
		for (int i = 0; i < stage / 2; i++) Frames.tap(450, 420);
		tapStage(stage);
	}

	protected void tapStage(int stage) throws Exception {
		int[] spot = LayerData.stagePoints[stage / 2][stage % 2];
		Frames.tap(spot[0], spot[1]);
		waitFor(GameCanvas.class);
		assertEquals(stage, game.getLevel());
	}

	protected void playStage(int stage) throws Exception {
		enter(stage);
		until(() -> state() == -1);
	}

	protected void waitFor(Class<?> screen) throws Exception {
		assertTrue(framesUntil(screen));
	}

	// plays frames until done; sprite animations (SpxUtil) step by the clock, so a death pose
	// needs a few hundred ms
	protected static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Frames.frame();
			Thread.sleep(2);
		}
		assertTrue(done.call());
	}

	protected int state() throws Exception {
		return get(game, "state");
	}

	protected List<?> list(Object o, String name) throws Exception {
		return (List<?>) field(o, name);
	}

	protected static int get(Object o, String name) throws Exception {
		return ((Number) field(o, name)).intValue();
	}
}
