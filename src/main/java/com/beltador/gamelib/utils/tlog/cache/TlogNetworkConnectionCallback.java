package com.beltador.gamelib.utils.tlog.cache;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.callback.NetworkConnectionCallback;
import com.beltador.gamelib.utils.tlog.TLogUtil;

/** Logs each change of the device's connection (with its type) in the SDK's log. */
public class TlogNetworkConnectionCallback implements NetworkConnectionCallback {
    @Override
    public void onNetworkChanged(boolean connected) {
        PGLog.d("network " + (connected ? "connected " + TLogUtil.Net.networkType() : "lost"));
    }
}
