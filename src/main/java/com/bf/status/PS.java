package com.bf.status;

public class PS {
	public static boolean soundOn = false;
	public static boolean musicOn = false;
	public static final String[] names = {};

	public static int[] keptPicIds = { 25, 2, 3, 4, 5 };

	/**
	 * Has an empty body; soundOn, musicOn and keptPicIds keep their current values.
	 */
	public static void reset() {

	}
}
