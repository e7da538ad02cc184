package com.jalnotia.bftool.eff;

public class EffCtrl {

	
	// holds the most recently created instance
	public static EffCtrl instance = new EffCtrl();
	/**
	 * Each new object replaces the static instance created at class load.
	 */
	public EffCtrl(){
		instance = this;
	}

}
