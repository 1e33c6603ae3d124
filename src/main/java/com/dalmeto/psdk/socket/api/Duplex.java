/*
 * Shares one web socket engine for channel subscriptions. Subscribe and unsubscribe store a
 * callback under a channel/module key and then send a JSON frame. On first use the engine builds
 * and opens the socket, and it reopens the socket when closed. As the socket's listener, the
 * engine routes each incoming frame back to the callback stored under that frame's key.
 */
package com.dalmeto.psdk.socket.api;

import android.util.Log;

import com.dalmeto.psdk.socket.core.protocol.DuplexWebSocket;
import com.dalmeto.psdk.socket.core.protocol.WebSocketListener;
import com.dalmeto.psdk.socket.core.protocol.WebSocketResponse;
import com.dalmeto.psdk.socket.websocket_okhttp.OKHttpWebSocket;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.core.service.InitService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's socket engine: one web socket to the socket server (the config's PSDKSocket server_url),
 * opened at the first subscription. A subscription is the frame {action, token, channel, module}; the
 * server answers it {action, channel, module, code, msg} and pushes {action "message", channel, module,
 * payload}, each handed to the callback of its channel and module.
 */
public class Duplex {
    private static final String TAG = "Duplex";
    /**
     * There is one engine per process, so every caller shares the same socket and callback maps.
     */
    private static final Engine ENGINE = new Engine();

    public static Engine getEngine() {
        return ENGINE;
    }

    public static class Engine implements WebSocketListener {
        private final Map<String, SubscribeCallback> callbacks = new ConcurrentHashMap<>();
        /** The callbacks of the unsubscriptions sent and not yet answered, by channel and module. */
        private final Map<String, SubscribeCallback> unsubscribing = new ConcurrentHashMap<>();
        private DuplexWebSocket socket;

        /** Subscribes on the calling thread (it waits for the socket to open). */
        public synchronized void subscribe(SubscribeParams params, SubscribeCallback callback) {
            // The callback is registered before sending, so a quick answer finds it. A second
            // subscribe to the same channel and module replaces the earlier callback.
            callbacks.put(key(params.getChannel(), params.getModule()), callback);
            send("subscribe", params, callback);
        }

        public synchronized void unsubscribe(SubscribeParams params, SubscribeCallback callback) {
            // Removing the live callback first stops pushed messages from reaching it while the
            // unsubscribe is pending. The given callback hears only the unsubscribe answer.
            callbacks.remove(key(params.getChannel(), params.getModule()));
            unsubscribing.put(key(params.getChannel(), params.getModule()), callback);
            send("unsubscribe", params, callback);
        }

        /**
         * Called under the engine's lock, so connecting and sending are serialized across
         * subscribe and unsubscribe. Any failure, including a socket that won't open or a missing
         * config, goes to onError with "-1" instead of being thrown. If settings() throws, socket
         * stays null and the next send tries again to build it.
         */
        private void send(String action, SubscribeParams params, SubscribeCallback callback) {
            try {
                boolean open;
                if (socket == null) {
                    socket = new OKHttpWebSocket(settings(), this);
                    open = socket.connectBlocking();
                } else {
                    // Short-circuits: an open socket is used as is. Only a closed one is
                    // reconnected, and the call blocks until it opens or fails.
                    open = socket.isOpen() || socket.reconnectBlocking();
                }
                if (!open) {
                    callback.onError("-1", "socket not connected");
                    return;
                }
                socket.send(new JSONObject().put("action", action).put("token", params.getToken())
                        .put("channel", params.getChannel()).put("module", params.getModule()).toString());
            } catch (InterruptedException | JSONException | RuntimeException e) {
                callback.onError("-1", String.valueOf(e));
            }
        }

        @SuppressWarnings("unchecked")
        private static Settings settings() {
            // The casts expect the shape PSDKNetwork, then sdk_list, then extra, then server_url.
            // A wrong shape or a missing map throws a runtime exception, which send reports
            // through onError.
            Map<String, Object> network = (Map<String, Object>) XServiceManager.getService(InitService.class).getConfigMap().get("PSDKNetwork");
            String url = null;
            // The loop does not stop at a match, so with several PSDKSocket entries the last
            // server_url wins.
            for (Map<String, Object> sdk : (List<Map<String, Object>>) network.get("sdk_list")) {
                if ("PSDKSocket".equals(sdk.get("sdk_id"))) {
                    url = (String) ((Map<String, Object>) sdk.get("extra")).get("server_url");
                }
            }
            if (url == null) {
                throw new IllegalStateException("socket server not configured");
            }
            return new Settings(url, Collections.emptyMap(), 30_000, 10_000);
        }

        private static String key(String channel, String module) {
            return channel + "/" + module;
        }

        @Override
        public void onOpen(WebSocketResponse response) {
            Log.d(TAG, "open " + response.getCode() + " " + response.getMessage());
        }

        @Override
        public void onMessage(String text) {
            try {
                JSONObject frame = new JSONObject(text);
                String key = key(frame.optString("channel"), frame.optString("module"));
                // An unsubscribe answer takes its waiting callback out, so a repeated answer finds
                // none. Every other action looks up the live subscription without removing it.
                SubscribeCallback callback = "unsubscribe".equals(frame.optString("action")) ? unsubscribing.remove(key) : callbacks.get(key);
                if (callback == null) {
                    Log.d(TAG, "no subscription for " + text);
                } else if ("message".equals(frame.optString("action"))) {
                    callback.onMessageReceived(text, frame.optString("payload"));
                } else if (frame.optInt("code", -1) == 0) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(String.valueOf(frame.optInt("code", -1)), frame.optString("msg"));
                }
            } catch (JSONException e) {
                Log.w(TAG, "not a frame: " + text, e);
            }
        }

        @Override
        public void onError(Throwable t) {
            Log.w(TAG, "socket failed", t);
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "closed " + code + " " + reason);
        }
    }
}
