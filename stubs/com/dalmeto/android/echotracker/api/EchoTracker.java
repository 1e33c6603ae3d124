// Stand-in for the event tracker (com.dalmeto.android.echotracker, an analytics service):
// it takes each event, logs it (tag EchoTracker) and sends it nowhere.
package com.dalmeto.android.echotracker.api;

import com.dalmeto.android.echotracker.api.params.TrackParams;

public class EchoTracker {
    private static final EchoTracker INSTANCE = new EchoTracker();

    public static EchoTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event, TrackParams params) {
        android.util.Log.i("EchoTracker", event + " " + params.getProperties());
    }
}
