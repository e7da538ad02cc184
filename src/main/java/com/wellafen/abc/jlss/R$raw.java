package com.wellafen.abc.jlss;

/**
 * Holds no fields or methods, so nothing can be referenced here.
 */
public final class R$raw {
}
