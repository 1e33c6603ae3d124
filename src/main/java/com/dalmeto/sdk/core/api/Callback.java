package com.dalmeto.sdk.core.api;

/** Receives the answer to a route that a router accepted. */
public interface Callback {
    void onResponse(RouterResponse response);
}
