/*
 * Collects a youth charge check's inputs through setters only. Every field is a String, so money
 * and ages travel as text, and a field left unset stays null.
 */
package com.dalmeto.bffpay.api.bean;

/** A youth charge check: the account, the role, the age and the money of the charge to come. */
public class CheckChargeParams {
    private String nid;
    private String token;
    private String zoneId;
    private String roleId;
    /**
     * Kept as text: this class does no parsing or range check, so the caller decides the amount's
     * format.
     */
    private String preMoney;
    private String specifiedAge;
    private String age;
    private String currency;

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setPreMoney(String preMoney) {
        this.preMoney = preMoney;
    }

    public void setSpecifiedAge(String specifiedAge) {
        this.specifiedAge = specifiedAge;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
