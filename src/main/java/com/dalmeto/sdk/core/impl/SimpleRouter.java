package com.dalmeto.sdk.core.impl;

import com.dalmeto.sdk.core.api.IRouter;
import com.dalmeto.sdk.core.api.RouterRequest;
import com.dalmeto.sdk.core.api.RouterResponse;

/** IRouter whose preAccept and postAccept do nothing; a subclass writes accept. */
public abstract class SimpleRouter implements IRouter {
    @Override
    public void preAccept(RouterRequest request) {
    }

    @Override
    public void postAccept(RouterResponse response) {
    }
}
