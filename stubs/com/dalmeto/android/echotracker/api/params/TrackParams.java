// Stand-in for the event tracker (com.dalmeto.android.echotracker, an analytics service):
// an event's properties.
package com.dalmeto.android.echotracker.api.params;

import org.json.JSONObject;

/**
 * Wraps one JSONObject from the Builder; building without setProperties leaves it null.
 */
public class TrackParams {
    private final JSONObject properties;

    private TrackParams(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public static class Builder {
        private JSONObject properties;

        public Builder setProperties(JSONObject properties) {
            this.properties = properties;
            return this;
        }

        public TrackParams build() {
            return new TrackParams(properties);
        }
    }
}
