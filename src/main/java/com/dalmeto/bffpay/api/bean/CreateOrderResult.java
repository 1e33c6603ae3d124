package com.dalmeto.bffpay.api.bean;

import java.util.Map;

/** A made order, or (code 1318) the youth charge limits it went past. */
public class CreateOrderResult {
    private Map<String, Object> youthCharge;
    private OrderInfo orderInfo;

    public Map<String, Object> getYouthCharge() {
        return youthCharge;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
