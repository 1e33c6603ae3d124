/*
 * Collects one order-creation request: the account, the role, the store charge type, the product
 * and its price, and extra store and channel data. All nineteen fields have setters. Getters exist
 * only for the charge type, both product ids, money, currency, attachment, area and shelf, so only
 * these can be read back from an instance.
 */
package com.dalmeto.bffpay.api.bean;

/** An order to make: the account, the role, the product and its price, the store and the charge type. */
public class PayParams {
    private String nid;
    private String token;
    private String roleId;
    private String chargeType;
    private String zoneId;
    private String serverId;
    private String productId;
    private String channelProductId;
    private String productName;
    /**
     * The price is text, and nothing here parses or checks it, so its format is whatever the
     * caller sets.
     */
    private String money;
    private String currency;
    private String attachment;
    private String area;
    /**
     * Kept apart from area, and unlike area it has no getter.
     */
    private String storeArea;
    /**
     * The only int field, so an unset age reads 0 rather than null.
     */
    private int age;
    private String shelfId;
    private String channelParam;
    /**
     * Free text stored as given. DeliveryParams and PayData carry a field of the same name.
     */
    private String extDetail;
    private String extra;

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public void setChannelParam(String channelParam) {
        this.channelParam = channelParam;
    }

    public void setExtDetail(String extDetail) {
        this.extDetail = extDetail;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
