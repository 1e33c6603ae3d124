/*
 * A bean holding a server reply's int ret and String msg. It has plain accessors only; an unset
 * ret reads 0 and an unset msg reads null.
 */
package com.beltador.gamelib.model.bean;

/** A legacy server call's answer: {ret, msg}. */
public class BaseSvrResult {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
