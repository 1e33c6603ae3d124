// Stand-in for an internal of the Play Games v2 library (play-services-games-v2, not served) that
// its init provider calls with the app's context first; it keeps that context.
package com.google.android.gms.internal.games_v2;

import android.content.Context;

public final class zzbw {
    private static volatile Context context;

    public static void zza(Context context) {
        zzbw.context = context.getApplicationContext();
    }
}
