/*
 * Abstract effect base adding a duration and step size to ObjectUtil's fields.
 */
package com.jalnotia.bftool.eff;

import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class EffUtil extends ObjectUtil {

	public int duration = 50;
	public int stepSize = 1;
	
	public EffUtil() {
	}
}
