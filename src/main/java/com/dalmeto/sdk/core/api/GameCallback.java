package com.dalmeto.sdk.core.api;

/** The game's receiver of route results: JSON {"url": api, "content": "{\"ret\":..,\"msg\":..,...}"}. */
public interface GameCallback {
    void onResult(String result);
}
