package com.jalnotia.bftool.map;

public class MapCtrl {

	// holds the most recently created instance
	public static MapCtrl instance = new MapCtrl();
	/**
	 * Each new object replaces the static instance created at class load.
	 */
	public MapCtrl(){
		instance = this;
	}

}
