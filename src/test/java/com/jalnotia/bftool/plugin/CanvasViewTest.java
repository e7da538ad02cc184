/*
 * Lays the view out at 960x1600, twice the 480x800 drawing, and checks that a touch there is
 * stored at half its view coordinates. It then lets the game's own threads run until the button is
 * pressed, and checks that the release sets the menu's pendingAction to 5.
 */
package com.jalnotia.bftool.plugin;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bf.tool.UIB;
import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.Frames;
import com.jalnotia.bftool.i.IDisplay;
import com.wellafen.abc.jlss.AppTest;

import java.lang.reflect.Field;

import org.junit.Test;

/** Touches on a view of any size reach the screens in the 480x800 drawing's coordinates. */
public class CanvasViewTest extends AppTest {

	/**
	 * A single-pointer event, pointer id 0, dispatched through the view so that onTouchEvent
	 * converts it.
	 */
	private static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		T.canvasView.dispatchTouchEvent(e);
		e.recycle();
	}

	private int pendingAction() throws Exception {
		Field f = activity.menuCanvas.getClass().getDeclaredField("pendingAction");
		f.setAccessible(true);
		return f.getInt(activity.menuCanvas);
	}

	@Test
	public void aTouchOnATwiceAsLargeViewLandsOnTheDrawingsButton() throws Exception {
		T.canvasView.layout(0, 0, 960, 1600);
		// Traced: 700 * 480 / 960 = 350 and 120 * 800 / 1600 = 60.
		touch(MotionEvent.ACTION_DOWN, 700, 120); // the sound ring at (350, 60) of the drawing
		assertEquals(new Point(350, 60), CanvasView.touchPoints.get(0));

		// the game's own loop takes it from here
		T.running = true;
		IDisplay.INSTANCE.start();
		long end = System.currentTimeMillis() + 5000;
		while (!UIB.instance.fireButton.isPressed() && System.currentTimeMillis() < end) idle(10);
		touch(MotionEvent.ACTION_UP, 700, 120);
		assertEquals(0, CanvasView.touchPoints.size());
		while (pendingAction() != 5 && System.currentTimeMillis() < end) idle(10);
		// The threads are stopped first, so no further frame can change the value being checked.
		Frames.stopThreads();
		assertEquals(5, pendingAction());
	}
}
