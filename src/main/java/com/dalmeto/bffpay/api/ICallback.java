package com.dalmeto.bffpay.api;

/** A pay server call's answer. */
public interface ICallback<T> {
    void callback(T result);
}
