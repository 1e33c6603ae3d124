package com.beltador.gamelib.model.bean.result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A route's result for the game: {ret, msg}. */
public class BaseResult {
    private int ret;
    private String msg;

    public BaseResult() {
    }

    public BaseResult(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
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

    /** This result with one more field, as JSON. */
    public String toJson(String key, Object value) {
        JSONObject json = (JSONObject) JSON.toJSON(this);
        json.put(key, value);
        return json.toJSONString();
    }
}
