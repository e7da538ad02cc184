package com.wellafen.abc.jlss;

/**
 * Empty class with no members available for code to reference.
 */
public final class R$color {
}
