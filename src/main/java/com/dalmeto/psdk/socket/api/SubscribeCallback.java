package com.dalmeto.psdk.socket.api;

/** Hears a subscription's answer and each message pushed to it (the frame and its payload). */
public interface SubscribeCallback {
    void onMessageReceived(String response, String payload);

    void onSuccess(String response);

    void onError(String errorCode, String errorMsg);
}
