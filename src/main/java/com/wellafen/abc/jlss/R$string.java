package com.wellafen.abc.jlss;

/**
 * Contains no members, so code has nothing to reference here.
 */
public final class R$string {
}
