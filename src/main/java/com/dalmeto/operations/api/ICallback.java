package com.dalmeto.operations.api;

/** An operations call's answer. */
public interface ICallback<T> {
    void callback(T result);
}
