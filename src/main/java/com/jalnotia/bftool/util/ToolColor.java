/*
 * Holds no fields or methods; the class is declared empty.
 */
package com.jalnotia.bftool.util;

public class ToolColor {

}
