package com.wellafen.abc.jlss;

public final class BuildConfig {
}
