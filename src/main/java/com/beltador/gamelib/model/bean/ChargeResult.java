/*
 * A bean extending BaseResult with seven int fields for an age, a limit, money amounts and an auth
 * status, each with plain accessors. ChargeApi.reportCharge emits this type, so the report call's
 * JSON reply fills these fields by name, and any field the reply omits keeps its default.
 */
package com.beltador.gamelib.model.bean;

import com.beltador.gamelib.model.bean.result.BaseResult;

/** The account's youth charge limits as the game gets them (a check's or a report's answer). */
public class ChargeResult extends BaseResult {
    /**
     * All seven are primitive ints, so a value missing from the reply reads 0 and cannot be told
     * apart from a real 0.
     */
    private int age;
    private int limit;
    private int onceMoneyLimit;
    /**
     * dayMoney, monthMoney and monthRemainMoney are separate fields; this class does not compute
     * one from another.
     */
    private int dayMoney;
    private int monthMoney;
    private int monthRemainMoney;
    /**
     * The lowercase spelling of authstatus carries over to its accessors, so bean mapping reads
     * the property as authstatus.
     */
    private int authstatus;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOnceMoneyLimit() {
        return onceMoneyLimit;
    }

    public void setOnceMoneyLimit(int onceMoneyLimit) {
        this.onceMoneyLimit = onceMoneyLimit;
    }

    public int getDayMoney() {
        return dayMoney;
    }

    public void setDayMoney(int dayMoney) {
        this.dayMoney = dayMoney;
    }

    public int getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(int monthMoney) {
        this.monthMoney = monthMoney;
    }

    public int getMonthRemainMoney() {
        return monthRemainMoney;
    }

    public void setMonthRemainMoney(int monthRemainMoney) {
        this.monthRemainMoney = monthRemainMoney;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }
}
