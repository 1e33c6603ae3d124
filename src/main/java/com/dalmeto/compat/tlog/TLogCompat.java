package com.dalmeto.compat.tlog;

import android.provider.Settings;

import com.dalmeto.sdk.util.Apps;

/** The tlog module's api for other parts: the device id is the device's ANDROID_ID. */
public class TLogCompat {
    private static final TLogApi API = () ->
            Settings.Secure.getString(Apps.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    public static TLogApi getApi() {
        return API;
    }
}
