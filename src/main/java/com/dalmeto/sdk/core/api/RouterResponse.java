/*
 * Immutable once built; fields never set on the Builder keep their defaults: ret is 0, and msg,
 * data and request are null. XSdk.pushGame turns ret, msg and data into the game's content.
 */
package com.dalmeto.sdk.core.api;

import java.util.Map;

/** The answer to a route: ret (0 is success), msg, the rest of the data, and the request. */
public class RouterResponse {
    private final int ret;
    private final String msg;
    private final Map<String, Object> data;
    private final RouterRequest request;

    private RouterResponse(Builder builder) {
        ret = builder.ret;
        msg = builder.msg;
        data = builder.data;
        request = builder.request;
    }

    public static RouterResponse create(RouterRequest request, int ret) {
        return create(request, ret, null);
    }

    /**
     * Leaves data null, so pushGame adds no keys beyond ret and msg; XSdk answers routes no router
     * accepted with ret -9 and "not support".
     */
    public static RouterResponse create(RouterRequest request, int ret, String msg) {
        return new Builder().request(request).ret(ret).msg(msg).build();
    }

    public int ret() {
        return ret;
    }

    public String msg() {
        return msg;
    }

    /**
     * May be null; pushGame puts its entries after ret and msg, so a data key named ret or msg
     * replaces them.
     */
    public Map<String, Object> data() {
        return data;
    }

    public RouterRequest request() {
        return request;
    }

    public static class Builder {
        /**
         * An int, so a Builder that never sets ret gives 0, the success code.
         */
        private int ret;
        private String msg;
        private Map<String, Object> data;
        private RouterRequest request;

        public Builder ret(int ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder data(Map<String, Object> data) {
            this.data = data;
            return this;
        }

        public Builder request(RouterRequest request) {
            this.request = request;
            return this;
        }

        public RouterResponse build() {
            return new RouterResponse(this);
        }
    }
}
