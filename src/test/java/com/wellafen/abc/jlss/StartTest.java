/*
 * After the base class's setup, the current screen must be the menu canvas, with the activity's
 * busy flag clear.
 */
package com.wellafen.abc.jlss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.canvas.GameMenuCanvas;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void loadingLeadsToTheMenu() {
		assertTrue(Frames.current() instanceof GameMenuCanvas);
		assertFalse(activity.busy);
	}
}
