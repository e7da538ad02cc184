package com.bf.tool;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;

/** The angle the escorts steer by when their slot lies across the screen's left or top edge. */
public class ShareCtrlTest {

	@Test
	public void anglesAcrossZeroCountTheWholeDistance() {
		assertEquals(90, ShareCtrl.angleBetween(new Point(-10, 0), new Point(10, 0)));
		assertEquals(270, ShareCtrl.angleBetween(new Point(20, 5), new Point(-30, 5)));
	}
}
