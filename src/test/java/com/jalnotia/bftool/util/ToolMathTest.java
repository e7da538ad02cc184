package com.jalnotia.bftool.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rectangle test every touch zone of the menus goes through. */
public class ToolMathTest {

	private final ToolMath math = new ToolMath();

	@Test
	public void touchingEdgesDoNotOverlap() {
		// a 10x10 box at (100, 200): a 1x1 touch hits its first and last pixel, not the ones beyond
		assertTrue(math.isRectIntersect(100, 200, 1, 1, 100, 200, 10, 10));
		assertTrue(math.isRectIntersect(109, 209, 1, 1, 100, 200, 10, 10));
		assertFalse(math.isRectIntersect(110, 205, 1, 1, 100, 200, 10, 10));
		assertFalse(math.isRectIntersect(105, 210, 1, 1, 100, 200, 10, 10));
		assertFalse(math.isRectIntersect(99, 205, 1, 1, 100, 200, 10, 10));
		assertFalse(math.isRectIntersect(105, 199, 1, 1, 100, 200, 10, 10));
		// two boxes sharing an edge do not overlap; one pixel more does, in either order
		assertFalse(math.isRectIntersect(0, 0, 50, 50, 50, 0, 50, 50));
		assertTrue(math.isRectIntersect(0, 0, 51, 50, 50, 0, 50, 50));
		assertTrue(math.isRectIntersect(50, 0, 50, 50, 0, 0, 51, 50));
		assertFalse(math.isRectIntersect(0, 50, 50, 50, 0, 0, 50, 50));
	}
}
