package com.cyrorio.kanji;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
