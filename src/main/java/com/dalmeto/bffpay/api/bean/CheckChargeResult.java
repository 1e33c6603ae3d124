package com.dalmeto.bffpay.api.bean;

/** The account's youth charge limits: whether it is limited, the money limits and what it has paid. */
public class CheckChargeResult {
    private int age;
    private int limit;
    private int onceMoneyLimit;
    private int dayMoney;
    private int monthMoney;
    private int monthRemainMoney;
    private int authStatus;

    public int getAge() {
        return age;
    }

    public int getLimit() {
        return limit;
    }

    public int getOnceMoneyLimit() {
        return onceMoneyLimit;
    }

    public int getDayMoney() {
        return dayMoney;
    }

    public int getMonthMoney() {
        return monthMoney;
    }

    public int getMonthRemainMoney() {
        return monthRemainMoney;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
