/*
 * Read-only holder of an order the pay server made. It has only getters, and no setter or
 * constructor assigns a field, so an instance built with new holds nulls.
 */
package com.dalmeto.bffpay.api.bean;

/** An order the pay server made. */
public class OrderInfo {
    private String orderId;
    private String sign;
    private String accntId;
    private String orderExtra;
    private String payNotifyUrl;
    private String channelOrderId;

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public String getAccntId() {
        return accntId;
    }

    public String getOrderExtra() {
        return orderExtra;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }
}
