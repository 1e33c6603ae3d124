package com.dalmeto.bfflogin.api;

/** A login server call's answer. */
public interface ICallback<T> {
    void callback(T result);
}
