package com.beltador.gamelib.utils.tlog.provider;

import com.dalmeto.compat.tlog.TLogCompat;

/** The device id the SDK's records carry (the tlog module's: the device's ANDROID_ID). */
public class DoidProvider {
    public static String getId() {
        return TLogCompat.getApi().deviceId2();
    }
}
