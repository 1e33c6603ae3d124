/*
 * Default implementation of the IPay payment plugin, meant to be overridden by concrete payment
 * channels. Most methods only answer the Unity side through DALREMEX.sendCB2Unity, tagging each
 * BaseResult with a RouterUrlType route so the caller can match the reply to its request.
 * routerPay is the entry point that turns a JSON request into a PayData and hands it to PCPay.
 * getChargeType picks a charge-type string from app resources.
 */
package com.beltador.gamelib.Plugin.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCAnalyse;
import com.beltador.gamelib.Plugin.PCPay;
import com.beltador.gamelib.constant.RouterUrlType;
import com.beltador.gamelib.model.bean.ChargeEntity;
import com.beltador.gamelib.model.bean.PayData;
import com.beltador.gamelib.model.bean.ProductData;
import com.beltador.gamelib.model.bean.ServerConfig;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.utils.ResUtils;
import com.dalmeto.pay.base.tlog.PayEventReporterV2;

public abstract class AbsPay implements IPay {

    /**
     * Reports success (code 0) on the PAY route without charging anything.
     */
    @Override
    public void pay(final ChargeEntity entity) {
        DALREMEX.getInstance().sendCB2Unity(RouterUrlType.PAY, new BaseResult(0, "Default callback"));
    }

    /**
     * The server's payEnv takes precedence over the local debug flag: payEnv "DEBUG" selects
     * sandBoxChargeType and "release" selects chargeType. Only a missing config or missing payEnv
     * falls back to isDebugMode().
     */
    @Override
    public String getChargeType(PayData data) {
        DALREMEX instance = DALREMEX.getInstance();
        ServerConfig serverConfig = instance.getServerConfig();
        String payEnv;
        boolean payUseDebug;
        if (serverConfig != null && (payEnv = serverConfig.getPayEnv()) != null) {
            payUseDebug = "debug".equalsIgnoreCase(payEnv);
        } else {
            payUseDebug = instance.isDebugMode();
        }
        return ResUtils.getStringConfig(instance.getActivity(), payUseDebug ? "sandBoxChargeType" : "chargeType", "not repack");
    }

    @Override
    public void queryProducts(ProductData productData) {
        DALREMEX.getInstance().sendCB2Unity(RouterUrlType.QUERY_PRODUCT, new BaseResult(-9, "not support"));
    }

    /**
     * The argument is a JSON object, not a bare id. Its orderId and channelOrderId fields feed the
     * charge log, then the ORDER_COMPLETER callback, then the event reporter, in that order.
     */
    @Override
    public void orderComplete(String orderId) {
        JSONObject object = JSON.parseObject(orderId);
        String cpOrderId = object.getString("orderId");
        String channelOrderId = object.getString("channelOrderId");
        PCAnalyse.getInstance().sendChargeTLog(cpOrderId, 4, 0);
        DALREMEX.getInstance().sendCB2Unity(RouterUrlType.ORDER_COMPLETER, new BaseResult(0, "Default callback"));
        PayEventReporterV2.orderComplete(cpOrderId, channelOrderId);
    }

    @Override
    public void createOrderFailed(int code, String msg) {
        DALREMEX.getInstance().sendCB2Unity(RouterUrlType.PAY, new BaseResult(code, msg));
    }

    @Override
    public void payUI(PayData payData) {
        DALREMEX.getInstance().sendCB2Unity(RouterUrlType.PAY, new BaseResult(-1, "not repack"));
    }

    /**
     * Answers at once with a null string; a null callback is simply skipped.
     */
    @Override
    public void getUnionChannelParams(PayData payData, ICallbackWithStr iCallbackWithStr) {
        if (iCallbackWithStr != null) {
            iCallbackWithStr.callback(null);
        }
    }

    /**
     * Always chooses DEFAULT_PAY with no URL and no webview; a null callback is skipped.
     */
    @Override
    public void prePay(PayData payData, IPrePayCallback callback) {
        if (callback != null) {
            callback.callback(IPrePayCallback.DEFAULT_PAY, null, null);
        }
    }

    /**
     * Area and currency are always overwritten with CN and CNY, whatever the JSON carried, before
     * PCPay.pay receives the bean and its useUI flag.
     */
    @Override
    public void routerPay(String params) {
        PayData bean = JSONObject.parseObject(params, PayData.class);
        bean.setArea("CN");
        bean.setCurrency("CNY");
        PCPay.getInstance().pay(bean, bean.isUseUI());
    }

    /**
     * Reports every method name as unsupported.
     */
    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }
}
