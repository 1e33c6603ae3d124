/*
 * Carries one purchase from the game: the product, its price and currency, the shelf, the area and
 * the attachment, the player's role and account, and how to pay. Product, shelf, money, currency,
 * area and attachment have both getters and setters, and the remaining fields can only be set.
 * Primitive fields start at 0 or false, so an unset payMethod, num or disableThirdPayment reads 0
 * and an unset useUI reads false.
 */
package com.dalmeto.pay.base.bean;

/** What the game pays for, as the pay events report it. */
public class PayData {
    private String productId;
    private String channelProductId;
    private String shelfId;
    /**
     * The price is text with no check here. PayParams holds money the same way.
     */
    private String money;
    private String currency;
    private String area;
    private String attachment;
    private String openId;
    private String roleId;
    private String zoneId;
    private String serverId;
    private String roleName;
    private String productName;
    private String productDesc;
    private String extDetail;
    /**
     * An int here and in PayParams, while CheckChargeParams keeps age as text.
     */
    private int age;
    private boolean useUI;
    private int payMethod;
    private int num;
    /**
     * An int rather than a boolean, so any value can be stored. It reads 0 when unset.
     */
    private int disableThirdPayment;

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

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExtDetail(String extDetail) {
        this.extDetail = extDetail;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUseUI(boolean useUI) {
        this.useUI = useUI;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setDisableThirdPayment(int disableThirdPayment) {
        this.disableThirdPayment = disableThirdPayment;
    }
}
