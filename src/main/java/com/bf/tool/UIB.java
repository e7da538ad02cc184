/*
 * Holds seven TouchButton objects as public fields, and each new UIB replaces the static instance.
 * resetButtons swaps in new objects, so a reference taken earlier keeps pointing at the old
 * button.
 */
package com.bf.tool;

import com.jalnotia.bftool.plugin.TouchButton;

public class UIB {

	public static UIB instance = new UIB();

	public UIB() {
		instance = this;
	}

	public TouchButton upButton = new TouchButton();
	public TouchButton downButton = new TouchButton();
	public TouchButton leftButton = new TouchButton();
	public TouchButton rightButton = new TouchButton();
	public TouchButton fireButton = new TouchButton();
	public TouchButton bombButton = new TouchButton();
	public TouchButton pauseButton = new TouchButton();

	public final void resetButtons() {
		upButton = new TouchButton();
		downButton = new TouchButton();
		leftButton = new TouchButton();
		rightButton = new TouchButton();
		fireButton = new TouchButton();
		bombButton = new TouchButton();
		pauseButton = new TouchButton();
	}
}
