/*
 * Feeds TouchButton.update one map per frame, holding pointer 0 or nothing. It checks that a lift
 * inside clicks for exactly one frame, that sliding out cancels without a click, and that a touch
 * just outside never starts a press.
 */
package com.jalnotia.bftool.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A button's press and click, as the screens read them once a frame. */
public class TouchButtonTest {

	private final TouchButton button = new TouchButton();
	private final Map<Integer, Point> points = new HashMap<>();

	private void frame(Point finger) {
		points.clear();
		if (finger != null) points.put(0, finger);
		button.update(points);
	}

	@Test
	public void releaseInsideClicksOnceAndSlidingOutCancels() {
		button.setRect(100, 100, 60, 60); // x and y 70 to 129
		frame(new Point(75, 125));
		assertTrue(button.isPressed());
		assertFalse(button.isClicked());
		// Moving within the area keeps the same press going.
		frame(new Point(125, 75));
		assertTrue(button.isPressed());
		frame(null);
		assertTrue(button.isClicked());
		assertFalse(button.isPressed());
		frame(null);
		assertFalse(button.isClicked());

		frame(new Point(100, 100));
		frame(new Point(100, 131)); // slides out
		assertFalse(button.isPressed());
		frame(null);
		assertFalse(button.isClicked());

		// x 130 is the area's right edge, which Rect.contains excludes.
		frame(new Point(130, 100)); // just outside
		assertFalse(button.isPressed());
		frame(null);
		assertFalse(button.isClicked());
	}
}
