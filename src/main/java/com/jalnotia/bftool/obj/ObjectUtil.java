/*
 * Abstract base giving each subclass an integer position and size, all starting at 0.
 */
package com.jalnotia.bftool.obj;

public abstract class ObjectUtil {

	public int x;
	public int y;
	public int width;
	public int height;
	
	public ObjectUtil() {
	}
}
