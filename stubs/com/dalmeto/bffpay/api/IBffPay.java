// Stand-in for the pay server client (com.dalmeto.bffpay, not in the files; its calls' paths are unknown):
// its calls.
package com.dalmeto.bffpay.api;

import com.dalmeto.bffpay.api.bean.BaseResult;
import com.dalmeto.bffpay.api.bean.DeliveryParams;

public interface IBffPay {
    /** Asks the pay server to deliver a store purchase's goods. */
    void notifyDelivery(DeliveryParams params, ICallback<BaseResult<Object>> callback);
}
