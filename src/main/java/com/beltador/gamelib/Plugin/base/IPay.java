/*
 * Contract that every payment plugin meets on top of IPlugin; AbsPay supplies defaults that answer
 * through router callbacks.
 */
package com.beltador.gamelib.Plugin.base;

import com.beltador.gamelib.model.bean.ChargeEntity;
import com.beltador.gamelib.model.bean.PayData;
import com.beltador.gamelib.model.bean.ProductData;

public interface IPay extends IPlugin {

    void pay(final ChargeEntity entity);

    String getChargeType(PayData data);

    void queryProducts(ProductData productData);

    /**
     * AbsPay reads this argument as JSON with orderId and channelOrderId fields.
     */
    void orderComplete(String orderId);

    void createOrderFailed(int code, String msg);

    void payUI(PayData payData);

    void getUnionChannelParams(PayData payData, ICallbackWithStr iCallbackWithStr);

    void prePay(PayData payData, IPrePayCallback callback);

    void routerPay(String params);
}
