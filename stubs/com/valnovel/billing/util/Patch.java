package com.valnovel.billing.util;

/**
 * Stand-in for the billing library's native hot-patch loader. That native library is not
 * available here, so no patch is ever available.
 */
public class Patch {

	public static boolean isAvailable() {
		return false;
	}
}
