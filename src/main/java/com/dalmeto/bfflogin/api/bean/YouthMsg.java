/*
 * Holds the youth limits the login server sends with a login, as plain fields reached through
 * LoginResult.getYouthMsg. No logic or checks apply here. Unset ints read 0 and unset strings read
 * null.
 */
package com.dalmeto.bfflogin.api.bean;

/** The account's youth (anti-addiction) state from the login server. */
public class YouthMsg {
    private int limitType;
    private int isGuest;
    private int hasRealInfo;
    private int isHoliday;
    /**
     * Both counts are kept exactly as the server sent them; no unit or range is checked or
     * converted here.
     */
    private int onlineToday;
    private int remainToday;
    /**
     * The ban window's start and end stay as the server's strings; nothing here parses or compares
     * them.
     */
    private String loginBanBeg;
    private String loginBanEnd;
    private int authStatus;

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public int getHasRealInfo() {
        return hasRealInfo;
    }

    public void setHasRealInfo(int hasRealInfo) {
        this.hasRealInfo = hasRealInfo;
    }

    public int getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }

    public int getOnlineToday() {
        return onlineToday;
    }

    public void setOnlineToday(int onlineToday) {
        this.onlineToday = onlineToday;
    }

    public int getRemainToday() {
        return remainToday;
    }

    public void setRemainToday(int remainToday) {
        this.remainToday = remainToday;
    }

    public String getLoginBanBeg() {
        return loginBanBeg;
    }

    public void setLoginBanBeg(String loginBanBeg) {
        this.loginBanBeg = loginBanBeg;
    }

    public String getLoginBanEnd() {
        return loginBanEnd;
    }

    public void setLoginBanEnd(String loginBanEnd) {
        this.loginBanEnd = loginBanEnd;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
