package com.beltador.gamelib.echotracker;

import com.dalmeto.android.echotracker.api.EchoTracker;
import com.dalmeto.android.echotracker.api.params.TrackParams;

import org.json.JSONObject;

import java.util.Map;

/** The legacy layer's events, with their properties, to the event tracker. */
public class DataTracker {
    public static void track(String event, Map<String, Object> properties) {
        EchoTracker.getInstance().track(event, new TrackParams.Builder().setProperties(new JSONObject(properties)).build());
    }

    /** An event whose properties are a JSON object's text. */
    public static void track(String event, String properties) {
        try {
            EchoTracker.getInstance().track(event, new TrackParams.Builder().setProperties(new JSONObject(properties)).build());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
