/*
 * Mutable holder of the upgrade answer's status code, message and headers. Headers keep insertion
 * order, and adding a name already present replaces its value. getHeaders returns the live map,
 * not a copy.
 */
package com.dalmeto.psdk.socket.core.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

/** The server's answer to the socket's upgrade request. */
public class WebSocketResponse {
    private int code;
    private String message;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
