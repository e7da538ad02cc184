package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bf.canvas.GameCanvas;
import com.bf.db.DB;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;

/** Job 3: the level map browses the six maps and starts only open stages. */
public class LevelMapTest extends AppTest {

	@Override
	protected void savedGame() {
		DB.instance.setLayer(3); // stage 2 passed, stage 3 the current one
		DB.instance.save();
	}

	@Test
	public void arrowsBrowseAndOnlyOpenStagesStart() throws Exception {
		Frames.tap(240, 500); // start box
		assertEquals(1, menuInt("screen"));
		assertEquals(0, menuInt("level"));
		for (int i = 0; i < 6; i++) Frames.tap(450, 420);
		assertEquals(5, menuInt("level")); // stops at the last map
		Frames.tap(30, 420);
		Frames.tap(30, 420);
		Frames.tap(30, 420);
		assertEquals(2, menuInt("level"));
		Frames.tap(207, 440); // stage 4: locked
		assertSame(activity.menuCanvas, Frames.current());
		assertFalse(activity.busy);
		Frames.tap(30, 420);
		Frames.tap(290, 510); // stage 3: open
		assertTrue(framesUntil(GameCanvas.class));
		assertEquals(3, activity.gameCanvas.getLevel());
	}
}
