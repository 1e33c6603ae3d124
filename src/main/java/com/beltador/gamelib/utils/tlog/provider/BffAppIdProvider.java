package com.beltador.gamelib.utils.tlog.provider;

import com.dalmeto.sdk.bff.Bff;

/** The app id the SDK's server knows the game by (the bff client's, from the config). */
public class BffAppIdProvider {
    public static String getId() {
        return Bff.getAppId();
    }
}
