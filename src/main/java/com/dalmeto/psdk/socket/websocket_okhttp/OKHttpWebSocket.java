/*
 * Adapts an OkHttp WebSocket to the DuplexWebSocket contract. The constructor builds one
 * OkHttpClient and one Request from Settings, connect() opens a socket with them, and the inner
 * OkHttp listener forwards open, message, close and failure events to the listener passed in.
 * mWebSocket, mIsOpen and connectLatch are shared between caller threads and OkHttp callback
 * threads, and the latch lets connectBlocking wait for the first open, close or failure event.
 * Reconnecting first closes the current socket and replaces the latch, and close and failure
 * callbacks from any socket other than the current one are ignored.
 */
package com.dalmeto.psdk.socket.websocket_okhttp;

import com.dalmeto.psdk.socket.api.Settings;
import com.dalmeto.psdk.socket.core.protocol.DuplexWebSocket;
import com.dalmeto.psdk.socket.core.protocol.WebSocketResponse;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OKHttpWebSocket extends DuplexWebSocket {
    /**
     * Reassigned on every connect, and the close and failure callbacks compare against it so a
     * socket left behind by reset() does not change the state of the new one. It is volatile so
     * callback threads see the latest assignment.
     */
    private volatile WebSocket mWebSocket;
    private AtomicBoolean mIsOpen = new AtomicBoolean(false);
    /**
     * One-shot gate for connectBlocking, counted down by onOpen, onClosed or onFailure. reset()
     * replaces it because a CountDownLatch cannot be rearmed.
     */
    private CountDownLatch connectLatch = new CountDownLatch(1);

    /**
     * WebSocket status code for a normal closure, used for every close this class starts.
     */
    private static final int NORMAL_CODE = 1000;

    private Request mRequest;
    private OkHttpClient mOkHttpClient;

    private WebSocketListener mOKHttpWebSocketListener = new WebSocketListener() {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            // Close events from a socket replaced by reconnect are dropped here, so they neither
            // mark the new connection closed nor release its latch.
            if (webSocket != mWebSocket) {
                return;
            }
            mIsOpen.set(false);
            mWebSocketListener.onClosed(code, reason);
            connectLatch.countDown();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (webSocket != mWebSocket) {
                return;
            }
            close();
            mWebSocketListener.onError(t);
            mIsOpen.set(false);
            connectLatch.countDown();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            mWebSocketListener.onMessage(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Binary frames are decoded as UTF-8 and delivered through the same text callback, so
            // the listener cannot tell them apart from text frames.
            mWebSocketListener.onMessage(bytes.utf8());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Copies the status code, message and each header of the upgrade response into the
            // protocol-neutral WebSocketResponse; a header repeated in the response is added once
            // per occurrence.
            WebSocketResponse webSocketResponse = new WebSocketResponse();
            webSocketResponse.setCode(response.code());
            webSocketResponse.setMessage(response.message());
            for (Pair<? extends String, ? extends String> header : response.headers()) {
                webSocketResponse.addHeader(header.getFirst(), header.getSecond());
            }
            mWebSocketListener.onOpen(webSocketResponse);
            mIsOpen.set(true);
            // The latch is released after mIsOpen is set, so a waiting connectBlocking then reads
            // true.
            connectLatch.countDown();
        }
    };

    public OKHttpWebSocket(Settings settings, com.dalmeto.psdk.socket.core.protocol.WebSocketListener listener) {
        super(settings, listener);
        mOkHttpClient = getOkHttpClient();
        // The request is built once here and reused by every connect and reconnect; headers from
        // Settings go in through addHeader.
        Request.Builder builder = new Request.Builder().url(settings.getConnectUrl());
        for (Map.Entry<String, String> entry : settings.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        mRequest = builder.build();
    }

    @Override
    public void connect() {
        // Returns at once, because OkHttp runs the handshake asynchronously and reports the result
        // through mOKHttpWebSocketListener.
        mWebSocket = mOkHttpClient.newWebSocket(mRequest, mOKHttpWebSocketListener);
    }

    @Override
    public boolean connectBlocking() throws InterruptedException {
        connect();
        // Waits with no timeout until one of the three callbacks releases the latch; the result is
        // true only if onOpen ran, and false after a close or failure.
        connectLatch.await();
        return isOpen();
    }

    @Override
    public void reconnect() {
        reset();
        connect();
    }

    @Override
    public boolean reconnectBlocking() throws InterruptedException {
        reset();
        return connectBlocking();
    }

    @Override
    public void send(String text) {
        mWebSocket.send(text);
    }

    @Override
    public void send(byte[] bytes) {
        mWebSocket.send(ByteString.of(bytes));
    }

    @Override
    public void close() {
        mWebSocket.close(NORMAL_CODE, "");
    }

    @Override
    public boolean isOpen() {
        return mIsOpen.get();
    }

    /**
     * Closes the current socket, whose later close callbacks the identity checks ignore once
     * connect() replaces mWebSocket. It also arms a fresh latch before the next connect, so a
     * blocking wait does not pass straight through the old, already released one.
     */
    private void reset() {
        if (mWebSocket != null) {
            mWebSocket.close(NORMAL_CODE, "");
        }
        connectLatch = new CountDownLatch(1);
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The heartbeat interval becomes OkHttp's ping interval, and the connect timeout also
        // serves as the read and write timeout, all in milliseconds; in OkHttp a zero value
        // disables pings or that timeout.
        builder
                .pingInterval(mSettings.getHeartBeatInterval(), TimeUnit.MILLISECONDS)
                .readTimeout(mSettings.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(mSettings.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(mSettings.getConnectTimeout(), TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
