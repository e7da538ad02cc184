/*
 * Holds the text that Eff.drawMode draws in modes 0 and 2.
 */
package com.bf.tool;

public class StrData {
	public static String text = "触屏控制角色的移动和躲避，捡取道具时，会立刻生效，每杀死一名敌人都会获得金钱，金钱可以在商店中升级你的武器和魔法。";
}
