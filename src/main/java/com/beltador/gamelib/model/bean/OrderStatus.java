package com.beltador.gamelib.model.bean;

import com.beltador.gamelib.model.bean.result.BaseResult;

/** An order's trade status as the game gets it: {ret, msg, status, desc}. */
public class OrderStatus extends BaseResult {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
