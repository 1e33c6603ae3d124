package com.dalmeto.compat.tlog;

import android.provider.Settings;

import com.dalmeto.sdk.util.Apps;
import com.dalmeto.tlog.kit.TlogParams;
import com.dalmeto.tlog.kit.TlogReportStrategy;

import java.util.LinkedHashMap;
import java.util.Map;

/** The tlog module's api for other parts: the device id is the device's ANDROID_ID. */
public class TLogCompat {
    private static final TLogApi API = () ->
            Settings.Secure.getString(Apps.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    public static TLogApi getApi() {
        return API;
    }

    public static Builder newBuilder(String name) {
        return new Builder(name);
    }

    /** A tlog record: its parameters, sent through the tlog kit (papersdk://internal/tlog). */
    public static class Builder {
        private final String name;
        private final Map<String, Object> parameters = new LinkedHashMap<>();

        Builder(String name) {
            this.name = name;
        }

        public Builder setParameter(String key, Object value) {
            parameters.put(key, value);
            return this;
        }

        /** The tlog cache is not in the build (gamelib/utils/tlog): records are sent at once. */
        public Builder cache(boolean cache) {
            return this;
        }

        public Builder setCacheType(String cacheType) {
            return this;
        }

        public Builder create() {
            return this;
        }

        public void reportTLog() {
            TlogReportStrategy.Default.report(new TlogParams("QOS", name, parameters, "json"));
        }
    }
}
