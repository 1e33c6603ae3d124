/*
 * A bean with plain string accessors for an order's id, sign, account id, extra, notify URL and
 * channel order id. PCAnalyse reads getOrderId from a charge's OrderInfo for its charge log and
 * logs null when the charge has no order.
 */
package com.beltador.gamelib.model.bean;

/** An order the pay server made. */
public class OrderInfo {
    private String orderId;
    /**
     * sign is stored exactly as given; this class neither computes nor verifies it.
     */
    private String sign;
    private String accntId;
    private String orderExtra;
    /**
     * payNotifyUrl and channelOrderId are plain strings, and no format is checked here.
     */
    private String payNotifyUrl;
    private String channelOrderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getAccntId() {
        return accntId;
    }

    public void setAccntId(String accntId) {
        this.accntId = accntId;
    }

    public String getOrderExtra() {
        return orderExtra;
    }

    public void setOrderExtra(String orderExtra) {
        this.orderExtra = orderExtra;
    }
}
