package com.dalmeto.operations.api.bean;

/** What the game gets from an operations call (as JSON): ret 0 or the error code, msg, the server's data. */
public class FacadeResult<T> {
    private int ret;
    private String msg;
    private T data;

    public FacadeResult() {
    }

    public FacadeResult(int ret, String msg, T data) {
        this.ret = ret;
        this.msg = msg;
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
