package com.beltador.gamelib.callback;

/** Receives the legacy SDK's results for the game: JSON {"url": route, "content": "<result JSON>"}. */
public interface InteractiveListener {
    void onResult(String result);
}
