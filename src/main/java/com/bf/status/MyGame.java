/*
 * Declares an empty class with no fields or methods.
 */
package com.bf.status;

public class MyGame {
}
