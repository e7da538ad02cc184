package com.wellafen.abc.jlss;

/**
 * Empty class, so code cannot reference any members through it.
 */
public final class R$layout {
}
