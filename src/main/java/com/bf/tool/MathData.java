package com.bf.tool;

/**
 * Trigonometry by whole degree, 0 to 359, as Alg reads it. tan at 90 and 270 is never read, since
 * Alg handles the four axis angles itself.
 */
public class MathData {
	public static final double[] sin = new double[360];
	public static final double[] cos = new double[360];
	public static final double[] tan = new double[360];

	static {
		for (int i = 0; i < 360; i++) {
			sin[i] = Math.sin(Math.toRadians(i));
			cos[i] = Math.cos(Math.toRadians(i));
			tan[i] = Math.tan(Math.toRadians(i));
		}
	}
}
