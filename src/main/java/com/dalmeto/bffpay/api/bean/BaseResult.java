/*
 * Holds one pay server answer as an immutable triple of a numeric code, its info text and a typed
 * payload, all set once by the constructor.
 */
package com.dalmeto.bffpay.api.bean;

/** A pay server call's answer: {code, info, data}. */
public class BaseResult<T> {
    private final int code;
    private final String info;
    private final T data;

    public BaseResult(int code, String info, T data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
