package com.wellafen.abc.jlss;

public final class R {
	/**
	 * Declares no fields or methods, so nothing can be referenced here.
	 */
	public static final class attr {
	}

	/**
	 * Empty class with no members available for code to reference.
	 */
	public static final class color {
	}

	/**
	 * Contains no fields or methods, so lookups through it cannot compile.
	 */
	public static final class drawable {
	}

	/**
	 * Declares no members, so no identifiers can be referenced here.
	 */
	public static final class id {
	}

	/**
	 * Empty class, so code cannot reference any members through it.
	 */
	public static final class layout {
	}

	/**
	 * Holds no fields or methods, so nothing can be referenced here.
	 */
	public static final class raw {
	}

	/**
	 * Contains no members, so code has nothing to reference here.
	 */
	public static final class string {
	}
}
