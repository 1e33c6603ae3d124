/*
 * Holds one charge's data exactly as its callers set it: the legacy PayData, the pay library's
 * PayData as payDataV2, the OrderInfo, and the charge type, platform and channel params as
 * strings. Every field starts null. PCAnalyse's charge log reads the order id through getOrderInfo
 * and copes with a null entity or order.
 */
package com.beltador.gamelib.model.bean;

/** A charge: the game's pay data (legacy and new form), its order and charge type. */
public class ChargeEntity {
    private PayData paydata;
    private OrderInfo orderInfo;
    /**
     * The name is fully qualified because this package has its own PayData class; the two are
     * different types and are not converted here.
     */
    private com.dalmeto.pay.base.bean.PayData payDataV2;
    private String chargeType;
    /**
     * platform and channelParams are plain strings stored as given.
     */
    private String platform;
    private String channelParams;

    public PayData getPaydata() {
        return paydata;
    }

    public void setPaydata(PayData paydata) {
        this.paydata = paydata;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public com.dalmeto.pay.base.bean.PayData getPayDataV2() {
        return payDataV2;
    }

    public void setPayDataV2(com.dalmeto.pay.base.bean.PayData payDataV2) {
        this.payDataV2 = payDataV2;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setChannelParams(String channelParams) {
        this.channelParams = channelParams;
    }
}
