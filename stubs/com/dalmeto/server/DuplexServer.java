// Stand-in for the SDK's socket server (the long connection, not rebuilt): OkHttp's mock web server, which
// upgrades each request to a web socket, on 127.0.0.1 at the port of the config's PSDKSocket server_url.
package com.dalmeto.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the SDK's socket server. The account server (BffServer, /v1/user/comet/acquire) gives a
 * signed-in user a receipt: a token and the user's channel. A socket subscribes a module on a channel with
 * the frame {action "subscribe", token, channel, module}, answered {action, channel, module, code, msg}
 * (code 0 when the token's receipt holds the channel, else -1); {action "unsubscribe", ...} ends it.
 * {@link #push} sends {action "message", channel, module, payload} to each socket subscribed to a module.
 */
public final class DuplexServer {
    private static final Map<String, List<String>> RECEIPTS = new ConcurrentHashMap<>();
    /** The subscribed sockets, by "channel/module". */
    private static final Map<String, WebSocket> SUBSCRIBED = new ConcurrentHashMap<>();
    private static MockWebServer server;

    private static final WebSocketListener LISTENER = new WebSocketListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onMessage(WebSocket socket, String text) {
            Map<String, Object> frame = new Gson().fromJson(text, Map.class);
            String key = frame.get("channel") + "/" + frame.get("module");
            List<String> channels = RECEIPTS.get(String.valueOf(frame.get("token")));
            boolean ok = channels != null && channels.contains(String.valueOf(frame.get("channel")));
            if (ok && "subscribe".equals(frame.get("action"))) {
                SUBSCRIBED.put(key, socket);
            } else if (ok) {
                SUBSCRIBED.remove(key, socket);
            }
            Map<String, Object> answer = new LinkedHashMap<>(frame);
            answer.remove("token");
            answer.put("code", ok ? 0 : -1);
            answer.put("msg", ok ? "ok" : "no such receipt");
            socket.send(new Gson().toJson(answer));
        }
    };

    /** A new receipt for the user: its token, and the user's own channel. */
    static Map<String, Object> receipt(String nid) {
        String token = UUID.randomUUID().toString();
        List<String> channels = List.of("user-" + nid);
        RECEIPTS.put(token, channels);
        return Map.of("recepit", token, "channels", channels);
    }

    /** Starts the server at the url's port, once; a server already on the port is kept. */
    static synchronized void start(String url) throws IOException {
        if (server != null) return;
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(LISTENER);
            }
        });
        try {
            mock.start(InetAddress.getByName("127.0.0.1"), URI.create(url).getPort());
        } catch (BindException e) {
            return;
        }
        server = mock;
    }

    /** Stops the server, when BffServer hands the ports to another test sandbox's servers. */
    static synchronized void stop() throws IOException {
        if (server == null) return;
        server.shutdown();
        server = null;
    }

    /** Pushes the payload to each socket subscribed to the module; returns how many there are. */
    public static int push(String module, String payload) {
        int sent = 0;
        for (Map.Entry<String, WebSocket> entry : SUBSCRIBED.entrySet()) {
            String channel = entry.getKey().substring(0, entry.getKey().lastIndexOf('/'));
            if (entry.getKey().equals(channel + "/" + module)) {
                Map<String, Object> frame = new LinkedHashMap<>();
                frame.put("action", "message");
                frame.put("channel", channel);
                frame.put("module", module);
                frame.put("payload", payload);
                entry.getValue().send(new Gson().toJson(frame));
                sent++;
            }
        }
        return sent;
    }
}
