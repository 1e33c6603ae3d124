/*
 * On each broadcast it works out whether an active, connected network exists. It passes that one
 * boolean to every callback DALREMEX holds.
 */
package com.beltador.gamelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.callback.NetworkConnectionCallback;

/** Tells the legacy SDK's network callbacks each change of the device's connection. */
public class NetworkConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as disconnected, so the
        // callbacks still get false instead of an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        for (NetworkConnectionCallback callback : DALREMEX.getInstance().getNetworkConnectionCallbacks()) {
            callback.onNetworkChanged(connected);
        }
    }
}
