package com.veldevo.logicpuzzle_smartpass;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
