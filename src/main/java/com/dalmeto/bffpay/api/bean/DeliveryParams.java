/*
 * Gathers what a store purchase delivery carries: the order id, the charge type, the purchase map
 * with its extra detail, and the role and account. Setters fill every field, and only the charge
 * type has a getter, so it is the one value callers can read back.
 */
package com.dalmeto.bffpay.api.bean;

import java.util.Map;

/** A store purchase's delivery: its order, the store's charge type, the purchase (map, extDetail) and the role. */
public class DeliveryParams {
    private String orderId;
    private String chargeType;
    /**
     * Stored by reference, not copied, so later changes to the caller's map show through here.
     */
    private Map<String, Object> map;
    private String extDetail;
    private String roleId;
    private String zoneId;
    private String serverId;
    private String nid;
    private String token;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setExtDetail(String extDetail) {
        this.extDetail = extDetail;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
