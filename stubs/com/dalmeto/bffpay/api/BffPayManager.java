// Stand-in for the pay server client (com.dalmeto.bffpay, not in the files; its calls' paths are unknown):
// the client the pay code takes.
package com.dalmeto.bffpay.api;

public class BffPayManager {
    private static final IBffPay SERVICE = new IBffPay() {
        @Override
        public void notifyDelivery(com.dalmeto.bffpay.api.bean.DeliveryParams params,
                                   ICallback<com.dalmeto.bffpay.api.bean.BaseResult<Object>> callback) {
            // no pay server: nothing was paid, so nothing is delivered
            callback.callback(new com.dalmeto.bffpay.api.bean.BaseResult<>(-1, "no pay server (stand-in)", null));
        }
    };

    public static IBffPay getBffPayService() {
        return SERVICE;
    }
}
