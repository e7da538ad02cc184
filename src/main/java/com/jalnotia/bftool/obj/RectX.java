/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnotia.bftool.obj;

public class RectX {
}
