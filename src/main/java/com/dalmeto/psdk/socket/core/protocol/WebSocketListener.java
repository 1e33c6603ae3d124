package com.dalmeto.psdk.socket.core.protocol;

/** Hears a socket's open, its text messages, its failure and its close. */
public interface WebSocketListener {
    void onOpen(WebSocketResponse response);

    void onMessage(String text);

    void onError(Throwable t);

    void onClosed(int code, String reason);
}
