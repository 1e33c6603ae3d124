package com.dalmeto.sdk.push.api.remote;

/** The push vendors, by the code the login server knows them by. */
public enum RemoteVendor {
    FIREBASE("firebase");

    private final String code;

    RemoteVendor(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
