package com.jalnotia.bftool.util;

import android.graphics.Point;

public class ToolMath {

	/**
	 * Both rectangles are given by top-left corner, width and height. Edges that only touch do not
	 * count, so a 1x1 touch at (x, y) hits a rectangle when x lies in x2..x2 + w2 - 1.
	 */
	public boolean isRectIntersect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * The step of length speed in the direction angle, in screen degrees clockwise from up as
	 * ShareCtrl.angleBetween gives them: 0 moves up, 90 right, 180 down, 270 left.
	 */
	public Point angleToOffset(int angle, int speed) {
		double r = Math.toRadians(angle);
		return new Point((int) Math.round(Math.sin(r) * speed), (int) Math.round(-Math.cos(r) * speed));
	}

	/**
	 * Every whole point of the straight line from (x0, y0) to (x1, y1), one per step along the
	 * longer axis, starting on (x0, y0) and ending on (x1, y1). Each entry is {x, y}.
	 */
	public int[][] linePoints(int x0, int y0, int x1, int y1) {
		int dx = Math.abs(x1 - x0), dy = Math.abs(y1 - y0);
		int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
		int[][] points = new int[Math.max(dx, dy) + 1][];
		int err = dx - dy;
		for (int i = 0; i < points.length; i++) {
			points[i] = new int[] { x0, y0 };
			int e2 = 2 * err;
			if (e2 > -dy) {
				err -= dy;
				x0 += sx;
			}
			if (e2 < dx) {
				err += dx;
				y0 += sy;
			}
		}
		return points;
	}

}
