package com.beltador.gamelib.model.bean.result;

import com.beltador.gamelib.model.bean.AuthLoginResult;

/** A login's result with the youth (anti-addiction) state. */
public class AntiAddictionResult extends AuthLoginResult {
    private YouthResult youthMsg;
    private String extra;

    /** The account's extra info (the login's extra JSON). */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public YouthResult getYouthMsg() {
        return youthMsg;
    }

    public void setYouthMsg(YouthResult youthMsg) {
        this.youthMsg = youthMsg;
    }
}
