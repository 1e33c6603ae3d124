package com.beltador.gamelib.utils.tlog.provider;

import com.dalmeto.sdk.util.persis.XPref;

/** The id of this install of the app (the SDK's kept random device id). */
public class BoxIdProvider {
    public static String getId() {
        return XPref.INSTANCE.getDeviceId();
    }
}
