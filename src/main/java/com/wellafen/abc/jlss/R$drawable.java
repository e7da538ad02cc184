package com.wellafen.abc.jlss;

/**
 * Contains no fields or methods, so lookups through it cannot compile.
 */
public final class R$drawable {
}
