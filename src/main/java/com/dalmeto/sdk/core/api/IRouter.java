package com.dalmeto.sdk.core.api;

/**
 * A link of the route chain. Each route is shown to every router (preAccept), taken by the first
 * router whose accept returns true, and its response is shown to every router (postAccept).
 */
public interface IRouter {
    boolean accept(RouterRequest request, Callback callback);

    void preAccept(RouterRequest request);

    void postAccept(RouterResponse response);
}
