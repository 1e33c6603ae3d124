package com.beltador.gamelib.callback;

/** Hears the device's network connection come and go. */
public interface NetworkConnectionCallback {
    void onNetworkChanged(boolean connected);
}
