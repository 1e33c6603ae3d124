package com.beltador.gamelib.ui.webview;

/** A page's answer to one of its commands (by the command's id): ret, msg, data. */
public class JSCallbackBean {
    private String id;
    private int ret;
    private String msg;
    private Object data;

    public JSCallbackBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
