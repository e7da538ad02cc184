package com.wellafen.abc.jlss;

/**
 * Declares no members, so no identifiers can be referenced here.
 */
public final class R$id {
}
