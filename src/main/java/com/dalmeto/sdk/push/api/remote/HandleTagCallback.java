package com.dalmeto.sdk.push.api.remote;

/** A tag call's outcome, per tag. */
public interface HandleTagCallback {
    void onSuccess(String tag);

    void onError(String code, String msg);
}
