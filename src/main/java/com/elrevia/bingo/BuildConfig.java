package com.elrevia.bingo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
