package com.valnovel.billing;

import android.app.Activity;

/**
 * Stand-in for the billing library's agent, which is not available here: it only keeps the
 * activity it was last asked for.
 */
public class CombAgent {

	private static final CombAgent instance = new CombAgent();
	public Activity activity;

	public static CombAgent getInstance(Activity activity) {
		instance.activity = activity;
		return instance;
	}
}
