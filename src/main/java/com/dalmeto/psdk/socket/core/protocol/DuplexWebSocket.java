/*
 * Abstract socket that the Duplex engine drives. A subclass supplies the connection over a client
 * library, and this base only holds the settings and listener passed in. Duplex uses
 * connectBlocking, reconnectBlocking, isOpen and send(String) from this set.
 */
package com.dalmeto.psdk.socket.core.protocol;

import com.dalmeto.psdk.socket.api.Settings;

/** A web socket of the SDK's socket engine, over some client library (see websocket_okhttp). */
public abstract class DuplexWebSocket {
    protected final Settings mSettings;
    protected final WebSocketListener mWebSocketListener;

    protected DuplexWebSocket(Settings settings, WebSocketListener listener) {
        mSettings = settings;
        mWebSocketListener = listener;
    }

    public abstract void connect();

    public abstract boolean connectBlocking() throws InterruptedException;

    public abstract void reconnect();

    public abstract boolean reconnectBlocking() throws InterruptedException;

    public abstract void send(String text);

    public abstract void send(byte[] bytes);

    public abstract void close();

    public abstract boolean isOpen();
}
