package com.dalmeto.sdk.core.api;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/** A route: its api and the JSON the caller sends with it. */
public class RouterRequest {
    private final String api;
    private final String json;

    private RouterRequest(Builder builder) {
        api = builder.api;
        json = builder.json;
    }

    public String getApi() {
        return api;
    }

    public String getJson() {
        return json;
    }

    /** The JSON as a map, or null when there is no JSON object. */
    public Map<String, Object> getParams() {
        Object value = json == null || json.trim().isEmpty() ? null : JSON.parse(json);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    public static class Builder {
        private String api;
        private String json;

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder json(String json) {
            this.json = json;
            return this;
        }

        public RouterRequest build() {
            return new RouterRequest(this);
        }
    }
}
