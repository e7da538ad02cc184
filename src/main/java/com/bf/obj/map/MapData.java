/*
 * Holds map settings in fields and has no methods; each new MapData replaces the static instance
 * with itself.
 */
package com.bf.obj.map;

public class MapData {

	public static MapData instance = new MapData();

	public MapData() {
		instance = this;
	}
	
	public final String tag = "MapData";
	
	private boolean flagA = false;

	public int width = 32;
	/**
	 * Computed once from width's starting value of 32, so later writes to width leave this at 16.
	 */
	public int halfWidth = width / 2;

	private int level = 0;

	private boolean enabled = true;

	private int limit = 200;
	private int[] steps = { 50, 5, 3, 1 };

	private int classLevel = 3;

	private boolean visible = true;
	private boolean active = true;
}
