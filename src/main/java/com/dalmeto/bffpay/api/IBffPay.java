package com.dalmeto.bffpay.api;

import com.dalmeto.bffpay.api.bean.BaseResult;
import com.dalmeto.bffpay.api.bean.CheckChargeParams;
import com.dalmeto.bffpay.api.bean.CheckChargeResult;
import com.dalmeto.bffpay.api.bean.CreateOrderResult;
import com.dalmeto.bffpay.api.bean.DeliveryParams;
import com.dalmeto.bffpay.api.bean.OrderStatus;
import com.dalmeto.bffpay.api.bean.PayParams;

import java.util.Map;

/** The pay server's calls; each answers its callback on the main thread. */
public interface IBffPay {
    /** Asks which charge configs (and web checkout) serve an order before it is made. */
    void preCheck(Map<String, Object> params, ICallback<BaseResult<Object>> callback);

    void createOrder(PayParams params, ICallback<BaseResult<CreateOrderResult>> callback);

    /** The youth charge limits of the account for a charge to come. */
    void checkCharge(CheckChargeParams params, ICallback<BaseResult<CheckChargeResult>> callback);

    void getTradeStatusV2(String nid, String token, String tradeNo, ICallback<BaseResult<OrderStatus>> callback);

    /** Asks the pay server to deliver a store purchase's goods. */
    void notifyDelivery(DeliveryParams params, ICallback<BaseResult<Object>> callback);
}
