/*
 * Static tables of picture ids and {r, g, b} colour triples with components in 0..255; drawing
 * code indexes them by position. The arrays are public and mutable, so writing an element changes
 * it for every reader. final fixes only the reference.
 */
package com.bf.tool;

public class GameData {

	/**
	 * Nine triples: neighbouring pairs repeat one value, and the last triple stands alone.
	 */
	public static int[][] palette = { { 0xe4, 0xff, 0x96 },/* 淡米亮黄 */{ 0xe4, 0xff, 0x96 },
			{ 0xdc, 0xe1, 0x77 },/* 浅黄 */{ 0xdc, 0xe1, 0x77 },/* 浅黄 */
			{ 0xd5, 0xff, 0x59 },/* 淡柠檬绿 */{ 0xd5, 0xff, 0x59 },/* 淡柠檬绿 */
			{ 0xd1, 0xff, 0x4a },/* 嫩草绿 */{ 0xd1, 0xff, 0x4a },/* 嫩草绿 */
			{ 0xcb, 0xff, 0x2d }/* 浅绿 */
	};

	public static int[] shadowColor = { 0x4f, 0x44, 0x44 };
	public static int[] highlightColor = { 0xff, 0xc9, 0x26 };
	public static int[] lightColor = { 0xff, 0xe1, 0x92 };
	public static int[] midColor = { 0xe1, 0xc6, 0x3d };
	public static int[] deepColor = { 0x7e, 0x1d, 0x14 };
	public static int[] paleColor = { 0xe1, 0xe1, 0x92 };
	public static int[] deepColorTwo = { 0x7e, 0x1d, 0x14 };

	public static int[] creamColor = { 0xff, 0xee, 0xaa };
	public static int[] goldColor = { 0xe1, 0xc6, 0x3d };
	public static int[] redColor = { 0x7e, 0x1d, 0x14 };
	public static int[] yellowColor = { 0xff, 0xff, 0x92 };
	public static int[] darkRedColor = { 0x7e, 0x1d, 0x14 };
	public static int[] greenGray = { 0x73, 0x8b, 0x71 };
	
	public static int[] forestColor = { 0x26, 0x5a, 0x0d };
	public static int[] tealColor = { 0x33, 0x72, 0x80 };
	public static int[] amberColor = { 0xff, 0xc8, 0x1d };
	/**
	 * Uses the same triple format, written in decimal.
	 */
	public static int[] panelOutlineColor = new int[] { 100, 0, 223 };

	public static int[] priceColor = { 0xff, 0xff, 0xff };
	
	public static int[] priceOutlineColor = { 0xff, 0xff, 0xff };	
	
	public static int[] dialogIds = { 6, 7, 8 };
	
	public static int[] emptyIds = {};
	
	/**
	 * Indexed by the argument of Eff.start, so that argument must lie in 0..2. picIdsB[0] is the
	 * picture drawn by Eff.drawEnd.
	 */
	public static int[] dialogTextIds = { 9, 19, 76 };
	public static int[] picIdsB = { 36, 37, 38 };
	public static int[] mapIds = { 33, 41, 42, 43, 44, 45 };
	/**
	 * panelTitleIds and panelBackIds are indexed by Eff's mode; each holds two entries.
	 */
	public static int[] panelTitleIds = { 16, 17 };
	public static int[] panelBackIds = { 18, 18 };
	public static int[] backgroundIds = { 46, 49, 48, 52, 50, 51, 47, 53 };
	public static int[] escortIds = { 206, 207 };
	public static int[] escortShotIds = { 214, 215 };
	
	public static int[] bossSheetIds = new int[8];
	
	static {
		// Runs after the array initializer above. Only odd slots get ids; even slots keep Java's
		// default of 0.
		bossSheetIds[1] = 12;
		bossSheetIds[3] = 11;
		bossSheetIds[5] = 13;
		bossSheetIds[7] = 14;
	}

	public static int[] enemyBulletIds = { 181, 179, 182, 183, 184, 186, 188, 189,
			218, 227, 225 };

	public static int[] propIds = { 168, 169, 170, 171 };

	public static int[] shotOneIds = { 173, 174 };
	public static int[] shotTwoIds = { 175, 176 };
	public static int[] shotThreeIds = { 172 };

	/**
	 * Indexed together with LayerData.explosionFrames by the third parameter of BombOther, so both
	 * arrays need an entry for every index in use.
	 */
	public static int[] explosionIds = { 190, 202, 203, 216, 221, 208, 226 };

	public static final int[] effectIds = { 210, 211, 212, 213, -1, -1 };

	/**
	 * Holds fifteen entries, as does towerIds below.
	 */
	public static final int[] enemyIds = { 140, 139, 142, 141, 143, 144, 150,
			151, 145, 146, 147, 148, 251, 252, 149 };
	
	public static final int[] towerIds = { 125, 124, 127, 126, 128, 129, 137,
			138, 130, 131, 132, 133, 134, 135, 136 };

	public static final int[] raindropIds = { 230, 231, 232 };

}
