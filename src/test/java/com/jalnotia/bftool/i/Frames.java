package com.jalnotia.bftool.i;

import android.graphics.Point;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.plugin.CanvasView;

import java.lang.reflect.Field;

/**
 * Tests' frame driver: with the game's threads stopped, plays the frames IDisplay's loop plays.
 */
public class Frames {

	public static ICanvas current() {
		return IDisplay.INSTANCE.canvas;
	}

	// one frame of the logic thread: touches, input, logic, drawing; then the idle thread's turn
	public static void frame() {
		ICanvas.scaledPoints.clear();
		ICanvas.scaledPoints.putAll(CanvasView.touchPoints);
		current().updateLogic();
		IDisplay.INSTANCE.flags = 0;
		current().onPrepare();
		current().render();
		current().onIdle();
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	// a touch held at (x, y) of the drawing for one frame, then released for one frame
	public static void tap(int x, int y) {
		CanvasView.touchPoints.put(0, new Point(x, y));
		frame();
		CanvasView.touchPoints.clear();
		frame();
	}

	// ends the game's two threads and waits until they have finished their last frame
	public static void stopThreads() throws Exception {
		T.running = false;
		for (String name : new String[] { "logicThread", "idleThread" }) {
			Field f = IDisplay.class.getDeclaredField(name);
			f.setAccessible(true);
			Thread thread = (Thread) f.get(IDisplay.INSTANCE);
			if (thread != null) thread.join(5000);
		}
	}
}
