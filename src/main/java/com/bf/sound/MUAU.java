package com.bf.sound;

/**
 * MuAuPlayer's load states and sound keys. Each AU key stands for the raw sound of the same
 * number (AU3 is R.raw.au3), and the names the game plays are each one of those keys.
 */
public class MUAU {
	public static final int UNLOADED = 0;
	public static final int LOADED = 1;

	public static final int AU0 = 0;
	public static final int AU1 = 1;
	public static final int AU3 = 3;
	public static final int AU5 = 5;
	public static final int AU7 = 7;
	public static final int AU8 = 8;
	public static final int AU9 = 9;
	public static final int AU10 = 10;
	public static final int AU13 = 13;
	public static final int AU14 = 14;

	/** AU0 is the button click (ShareCtrl). */
	public static final int buy = AU1;
	public static final int warningSound = AU3;
	public static final int loseSound = AU5;
	public static final int SOUND_BONUS = AU7;
	public static final int SOUND_PROP = AU8;
	public static final int shootSound = AU9;
	public static final int bossShootSound = AU10;
	public static final int hitSound = AU13;
	public static final int bombSound = AU14;
}
