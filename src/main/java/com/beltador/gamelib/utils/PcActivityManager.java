package com.beltador.gamelib.utils;

import android.app.Activity;

import com.dalmeto.sdk.util.Apps;

public class PcActivityManager {
    /** The activity in front, as the util library tracks it. */
    public static Activity getTopActivity() {
        return Apps.getTopActivity();
    }
}
