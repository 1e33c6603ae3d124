/*
 * Immutable connection settings for the socket engine, fixed at construction. The headers map is
 * stored by reference and not copied, so later changes the caller makes to it show through
 * getHeaders. Duplex passes an empty map.
 */
package com.dalmeto.psdk.socket.api;

import java.util.Map;

/** Where and how the SDK's socket connects: its address, headers, heartbeat and timeout (milliseconds). */
public class Settings {
    private final String connectUrl;
    private final Map<String, String> headers;
    private final long heartBeatInterval;
    private final long connectTimeout;

    public Settings(String connectUrl, Map<String, String> headers, long heartBeatInterval, long connectTimeout) {
        this.connectUrl = connectUrl;
        this.headers = headers;
        this.heartBeatInterval = heartBeatInterval;
        this.connectTimeout = connectTimeout;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }
}
