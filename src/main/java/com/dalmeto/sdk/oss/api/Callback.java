package com.dalmeto.sdk.oss.api;

/** The answer of one upload: the result's JSON, or its error with the credential to reuse. */
public interface Callback {
    void onSuccess(String successResult);

    void onError(int errorCode, String errorMsg, String authCredential);
}
