package com.dalmeto.login.common;

/** A login call's outcome. */
public interface ICallback2<T> {
    void success(T bean);

    void fail(int code, String info);
}
