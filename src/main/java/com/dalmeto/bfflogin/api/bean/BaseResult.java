/*
 * Holds a login server answer's code, info, data and request id as plain fields.
 * LoginServiceManager treats code 0 as success and fills in -12 or -1 itself for answers that no
 * server sent.
 */
package com.dalmeto.bfflogin.api.bean;

/** A login server call's answer: {code, info, data}. */
public class BaseResult<T> {
    private int code;
    private String info;
    private T data;

    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
