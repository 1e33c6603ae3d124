/*
 * Immutable subscription, made with the nested Builder. The setters chain by returning the
 * builder, and build copies its three current values into a new instance, so later builder changes
 * don't affect it. Nothing here checks for null, so an unset field stays null. A null channel or
 * module then reads "null" in Duplex's lookup key.
 */
package com.dalmeto.psdk.socket.api;

/** A subscription: the receipt's token, the channel and the module whose messages it takes. */
public class SubscribeParams {
    private final String token;
    private final String channel;
    private final String module;

    private SubscribeParams(Builder builder) {
        token = builder.token;
        channel = builder.channel;
        module = builder.module;
    }

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public String getModule() {
        return module;
    }

    public static class Builder {
        private String token;
        private String channel;
        private String module;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public SubscribeParams build() {
            return new SubscribeParams(this);
        }
    }
}
