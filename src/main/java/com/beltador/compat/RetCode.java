package com.beltador.compat;

/** The codes and messages the SDK answers the game with. */
public enum RetCode {
    NORMAL_FAILED(-1, "failed"),
    NORMAL_CANCEL(-2, "cancel"),
    // the share target's app is not on the device
    APP_NOT_INSTALLED(-3, "app not installed"),
    GOOGLE_PLAY_SERVICE_DISCONNECTED(-15, "Google Play service disconnected");

    public final int code;
    public final String msg;

    RetCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
