/*
 * Copies fields between the game library's order and payment beans and the payment service's
 * beans, one field at a time, with no change to any value. convertToOld turns a service order into
 * the library's OrderInfo. convertToNew turns the library's PayData into the service's PayData,
 * which is used for event reporting. Both return null for null input rather than an empty bean.
 */
package com.beltador.gamelib.Plugin;

import com.beltador.gamelib.model.bean.OrderInfo;
import com.dalmeto.pay.base.bean.PayData;

public class BeanConverter {
    /**
     * Only the six order fields set below carry over; any other field on the service bean is
     * dropped.
     */
    public static OrderInfo convertToOld(com.dalmeto.bffpay.api.bean.OrderInfo old) {
        if (old == null) return null;
        OrderInfo newInfo = new OrderInfo();
        newInfo.setOrderId(old.getOrderId());
        newInfo.setSign(old.getSign());
        newInfo.setAccntId(old.getAccntId());
        newInfo.setOrderExtra(old.getOrderExtra());
        newInfo.setPayNotifyUrl(old.getPayNotifyUrl());
        newInfo.setChannelOrderId(old.getChannelOrderId());
        return newInfo;
    }

    public static PayData convertToNew(com.beltador.gamelib.model.bean.PayData old) {
        if (old == null) return null;
        PayData newPd = new PayData();
        newPd.setOpenId(old.getOpenId());
        newPd.setRoleId(old.getRoleId());
        newPd.setZoneId(old.getZoneId());
        // The library calls the amount price while the service calls it money; the value passes
        // through unchanged.
        newPd.setMoney(old.getPrice());
        newPd.setProductId(old.getProductId());
        newPd.setProductName(old.getProductName());
        newPd.setProductDesc(old.getProductDesc());
        newPd.setServerId(old.getServerId());
        newPd.setRoleName(old.getRoleName());
        newPd.setChannelProductId(old.getChannelProductId());
        newPd.setCurrency(old.getCurrency());
        newPd.setExtDetail(old.getExtDetail());
        newPd.setAge(old.getAge());
        newPd.setUseUI(old.isUseUI());
        newPd.setPayMethod(old.getPayMethod());
        newPd.setArea(old.getArea());
        newPd.setAttachment(old.getAttachment());
        newPd.setNum(old.getNum());
        newPd.setDisableThirdPayment(old.getDisableThirdPayment());
        return newPd;
    }
}
