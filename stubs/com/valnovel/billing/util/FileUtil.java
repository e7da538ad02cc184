package com.valnovel.billing.util;

import android.content.Context;

/**
 * Stand-in for the billing library's file helper, which is not available here: it keeps the two
 * billing flags in the app's preferences.
 */
public class FileUtil {

	public static void saveBillingInfo(Context context, boolean music, boolean sound) {
		context.getSharedPreferences("billing", Context.MODE_PRIVATE).edit().putBoolean("music", music)
				.putBoolean("sound", sound).commit();
	}
}
