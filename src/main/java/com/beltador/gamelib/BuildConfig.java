package com.beltador.gamelib;

public final class BuildConfig {
    /** The legacy SDK's version (the newest that its version checks name, SdkVersion). */
    public static final String SDK_VERSION = "2.1.7.19";
}
