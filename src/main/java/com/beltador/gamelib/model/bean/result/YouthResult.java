/*
 * Extends BaseResult's ret and msg with nine fields of one account's youth state, kept as ints and
 * strings without any checks. AntiAddictionResult holds one of these as youthMsg.
 */
package com.beltador.gamelib.model.bean.result;

/** The youth (anti-addiction) state of an account. */
public class YouthResult extends BaseResult {
    private int limitType;
    /**
     * isGuest, isVaild and isHoliday are ints rather than booleans, so whatever number is set is
     * kept as given.
     */
    private int isGuest;
    private int isVaild;
    private int isHoliday;
    /**
     * onlineToday and remainOnline are plain ints, and this class sets no unit or bound for them.
     */
    private int onlineToday;
    private int remainOnline;
    /**
     * The curfew start and end are strings, so no time parsing or comparison happens here.
     */
    private String curfewStartTime;
    private String curfewEndTime;
    /**
     * authstatus is an int whose values this class does not define.
     */
    private int authstatus;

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

    public int getIsVaild() {
        return isVaild;
    }

    public void setIsVaild(int isVaild) {
        this.isVaild = isVaild;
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

    public int getRemainOnline() {
        return remainOnline;
    }

    public void setRemainOnline(int remainOnline) {
        this.remainOnline = remainOnline;
    }

    public String getCurfewStartTime() {
        return curfewStartTime;
    }

    public void setCurfewStartTime(String curfewStartTime) {
        this.curfewStartTime = curfewStartTime;
    }

    public String getCurfewEndTime() {
        return curfewEndTime;
    }

    public void setCurfewEndTime(String curfewEndTime) {
        this.curfewEndTime = curfewEndTime;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }
}
