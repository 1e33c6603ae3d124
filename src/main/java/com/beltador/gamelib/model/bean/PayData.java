/*
 * A bean mapping the buy data field by field, with plain accessors for role, product, price,
 * currency, region, account, payment-method and UI fields. When unset, strings read null, ints
 * read 0 and useUI reads false. getExtra is the one accessor with logic: on first use it creates
 * and keeps an empty fastjson JSONObject, so callers can put fields into it without a null check.
 */
package com.beltador.gamelib.model.bean;

import com.alibaba.fastjson.JSONObject;

/** What the game pays for (the buy route's JSON, by these names). */
public class PayData {
    private String roleId;
    private String roleName;
    /**
     * price is held as a String, so this class does no numeric parsing or rounding; a value such
     * as "6.00" stays exactly as given.
     */
    private String price;
    private String productName;
    private String productDesc;
    private String extDetail;
    private String channelProductId;
    private int accountType;
    private String openId;
    private String zoneId;
    private String serverId;
    private String productId;
    private String currency;
    private String attachment;
    private String area;
    /**
     * area and storeArea are separate strings; nothing here links or checks them.
     */
    private String storeArea;
    /**
     * age, payMethod, num and disableThirdPayment are primitive ints: an absent value reads 0 and
     * cannot be told apart from an explicit 0.
     */
    private int age;
    private int payMethod;
    private int num;
    private int disableThirdPayment;
    /**
     * useUI defaults to false, and with its getter named isUseUI, bean mapping names the property
     * useUI.
     */
    private boolean useUI;
    private JSONObject extra;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtDetail() {
        return extDetail;
    }

    public void setExtDetail(String extDetail) {
        this.extDetail = extDetail;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getServerId() {
        return serverId;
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

    public String getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDisableThirdPayment() {
        return disableThirdPayment;
    }

    public void setDisableThirdPayment(int disableThirdPayment) {
        this.disableThirdPayment = disableThirdPayment;
    }

    public boolean isUseUI() {
        return useUI;
    }

    public void setUseUI(boolean useUI) {
        this.useUI = useUI;
    }

    /** The game's extra fields, sent with the order (an empty object when the game gives none). */
    public JSONObject getExtra() {
        // The object is created and stored, so repeated calls return the same instance and fields
        // put into it are kept; after setExtra(null), the next call makes a fresh empty one.
        if (extra == null) {
            extra = new JSONObject();
        }
        return extra;
    }

    /**
     * This replaces the object as a whole, and the object passed in is stored rather than copied,
     * so later changes to it show through getExtra.
     */
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
