// Stand-in for the Play Games v2 library's entry (com.google.android.gms:play-services-games-v2,
// not served): initialize keeps that the SDK was set up.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    static volatile boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
