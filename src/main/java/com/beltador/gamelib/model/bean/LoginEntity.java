/*
 * A bean with plain accessors for one sign-in answer. ret and accountType are ints that read 0
 * when unset, and the three string fields read null.
 */
package com.beltador.gamelib.model.bean;

/** A third-party sign-in's answer: its ret, the account's user id and token, the type and the raw auth. */
public class LoginEntity {
    private int ret;
    /**
     * extra is kept as an unparsed string; this class does not read or check its contents.
     */
    private String extra;
    private String userId;
    private String token;
    /**
     * accountType is only stored here; no value range is checked.
     */
    private int accountType;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
