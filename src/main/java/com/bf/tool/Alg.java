/*
 * Provides geometry helpers for distances and angles in degrees, reading per-degree trig tables
 * from MathData. It also holds one 480x800 RGB_565 offscreen bitmap together with a Canvas that
 * draws into it. angle keeps its intermediate results in instance fields rather than in locals.
 */
package com.bf.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class Alg {
	public static Alg instance = new Alg();

	public Alg() {
		instance = this;
	}

	Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565);

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Declared after bitmap, so field initialization has already created the bitmap that this
	 * Canvas wraps.
	 */
	Canvas canvas = new Canvas(bitmap);

	public final Canvas getCanvas() {
		return canvas;
	}

	public static int distance(double x0, double y0, double x1, double y1) {
		// Truncates toward zero: the distance from (0,0) to (1,1) is 1.41, which is returned as 1.
		return (int) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
	}

	// point at the given angle (degrees) and distance from (x, y)
	public static int[] pointAt(int x, int y, int angle, int length) {
		// Removes at most one turn, so angle must start in -360..719 to end up in 0..359.
		if (angle >= 360)
			angle -= 360;
		if (angle < 0)
			angle += 360;
		double x1;
		double y1;
		if (angle == 0) {
			x1 = x + length;
			y1 = y;
		} else if (angle == 180) {
			x1 = x - length;
			y1 = y;
		} else if (angle == 90) {
			x1 = x;
			y1 = y + length;
		} else if (angle == 270) {
			x1 = x;
			y1 = y - length;
		} else {
			double k = MathData.tan[angle];
			// circle is the x offset, length times 1/√(k²+1). With k = 1 and length 10 it is 7.07,
			// so angle 45 gives (x+7.07, y+7.07); y grows as the angle moves from 0 toward 90.
			double circle = length / Math.sqrt(k * k + 1);
			if (angle > 90 && angle < 270)
				x1 = x - circle;
			else
				x1 = x + circle;
			y1 = y + k * (x1 - x);
		}
		return new int[] { (int) x1, (int) y1 };
	}

	private double dx;
	private double dy;

	private double dist;
	private double cosine;
	private double radians;
	private double degrees;

	public final int angle(double x0, double y0, double x1, double y1) {
		dx = x1 - x0;
		dy = y1 - y0;
		dist = Math.sqrt(dx * dx + dy * dy);
		cosine = dx / dist;
		radians = Math.acos(cosine);
		degrees = 180.0 * radians / Math.PI;
		// acos only yields 0..180, so a point with negative dy is mirrored: (0,0) to (0,-5) gives
		// 270. Equal points give NaN, which the int cast turns into 0.
		if (dy < 0) {
			degrees = 360.0 - degrees;
		}
		return (int) degrees;
	}

	// one point per degree on the circle around (x, y)
	public static int[][] circlePoints(int x, int y, int radius) {
		List<double[]> list = new ArrayList<double[]>();
		for (int i = 0; i < 360; i++) {
			if (i == 0) {
				list.add(new double[] { x + radius, y });
			}
			if (i == 90) {
				list.add(new double[] { x, y - radius });
			}
			if (i == 180) {
				list.add(new double[] { x - radius, y });
			}
			if (i == 270) {
				list.add(new double[] { x, y + radius });
			}
			// Each i falls into exactly one branch, giving 360 points. Unlike pointAt, 90 lies
			// above the centre (smaller y). Each quadrant reuses table entries 1..89; for example,
			// i = 100 reads sin[10] and cos[10].
			if (i > 0 && i <= 89) {
				list.add(new double[] { x + radius * MathData.cos[i],
						y - radius * MathData.sin[i] });
			}
			if (i >= 91 && i <= 179) {
				list.add(new double[] { x - radius * MathData.sin[i - 90],
						y - radius * MathData.cos[i - 90] });
			}
			if (i >= 181 && i <= 269) {
				list.add(new double[] { x - radius * MathData.cos[i - 180],
						y + radius * MathData.sin[i - 180] });
			}
			if (i >= 271 && i <= 359) {
				list.add(new double[] { x + radius * MathData.sin[i - 270],
						y + radius * MathData.cos[i - 270] });
			}
		}
		int[][] ret = new int[list.size()][2];
		for (int i = 0; i < ret.length; i++) {
			ret[i][0] = (int) list.get(i)[0];
			ret[i][1] = (int) list.get(i)[1];
		}
		list.clear();
		return ret;
	}
}
