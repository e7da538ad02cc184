package com.wellafen.abc.jlss;

/**
 * Declares no fields or methods, so nothing can be referenced here.
 */
public final class R$attr {
}
