/*
 * Builds pay tracking events and sends each one to EchoTracker under the event name
 * ClientPayEvent. Each event ends in a PayActionEvent with page pay, a page name, a component id
 * and an action name, which report flattens together with the role level from the user info
 * service, the PayParams fields and the order ids into one JSON object. The success and failure
 * helpers only choose actionResult and build the extra text before calling the shared
 * jumpToThirdPay or thirdPayResult.
 */
package com.dalmeto.pay.base.tlog;

import com.dalmeto.android.echotracker.api.EchoTracker;
import com.dalmeto.android.echotracker.api.params.TrackParams;
import com.dalmeto.bffpay.api.bean.PayParams;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.util.gson.Gsons;
import com.dalmeto.user.api.IUserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayEventReporter {

    /**
     * 下单成功/失败事件.
     * @param action 请求的数据
     * @param result 返回的数据
     */
    public static void createOrder(PayParams payParams,int actionResult, String action, String result, String payMethod, String channelOrderId,String ptChannelOrderId) {

        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        // Request text goes to actionparam and response text to extra, and actionResult is passed
        // through unchanged.
        builder.componentId("cashier_ordercreate")
        .actionName("router")
        .actionResult(actionResult)
        .actionParam(action)
        .extra(result);
        report(payParams,builder.build(),payMethod,channelOrderId,ptChannelOrderId);
    }

    /**
     * 跳转三方失败事件
     */
    public static void jumpToThirdPayFailed(PayParams payParams,int failedCode,String failedMessage,String payMethod, String channelOrderId,String ptChannelOrderId) {
        // The failure details go into a map that Gsons serializes into extra, while actionparam is
        // left out because action is null. failedCode also becomes actionResult, so failedCode -2
        // with message "timeout" gives actionresult -2 and an extra holding code -2 and info
        // timeout.
        Map<String,Object> map = new HashMap<>(4);
        map.put("code", failedCode);
        map.put("info", failedMessage);
        jumpToThirdPay(payParams,failedCode,null, Gsons.getJson(map),payMethod,channelOrderId,ptChannelOrderId);
    }

    /**
     * 跳转三方成功事件
     */
    public static void jumpToThirdPaySuccess(PayParams payParams,String payMethod, String channelOrderId,String ptChannelOrderId) {
        // Success is recorded as actionResult 1 with neither actionparam nor extra.
        jumpToThirdPay(payParams,1,null, null,payMethod,channelOrderId,ptChannelOrderId);
    }

    public static void jumpToThirdPay(PayParams payParams, int actionResult, String action, String result, String payMethod, String channelOrderId,String ptChannelOrderId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_3rd_request")
                .actionName("open")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payParams,builder.build(),payMethod,channelOrderId,ptChannelOrderId);
    }

    /**
     * 三方支付失败事件
     */
    public static void thirdPayFailed(PayParams payParams,int failedCode, String failedMessage, String payMethod, String channelOrderId,String ptChannelOrderId) {
        Map<String,Object> map = new HashMap<>(4);
        map.put("code", failedCode);
        map.put("info", failedMessage);
        // Has the same shape as the jump failure but is reported under component
        // cashier_3rdresult_response.
        thirdPayResult(payParams,failedCode,null, Gsons.getJson(map), payMethod,channelOrderId,ptChannelOrderId);
    }

    /**
     * 三方支付成功事件
     */
    public static void thirdPaySuccess(PayParams payParams,String extra,String payMethod, String channelOrderId,String ptChannelOrderId) {
        // The extra argument is passed in the action slot, so it ends up under actionparam and the
        // extra property is left out.
        thirdPayResult(payParams,1,extra,null,payMethod,channelOrderId,ptChannelOrderId);
    }

    public static void thirdPayResult(PayParams payParams, int actionResult, String action, String result, String payMethod, String channelOrderId,String ptChannelOrderId) {

        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_3rdresult_response")
        .actionName("router")
        .actionResult(actionResult)
        .actionParam(action)
        .extra(result);
        report(payParams,builder.build(),payMethod,channelOrderId,ptChannelOrderId);
    }

    /**
     * 订单收货完成事件
     * @param channelOrderId cp订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void orderComplete(String channelOrderId, String ptChannelOrderId,String payMethod) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "receiptgoods");
        builder.componentId("receiptgoods_api")
                .actionName("router")
                .actionResult(1);
        // Passes no PayParams, so the product and price keys are absent from this event.
        report(null,builder.build(),payMethod,channelOrderId,ptChannelOrderId);
    }


    public static void report(PayParams payParams,PayActionEvent payActionEvent,String payMethod, String channelOrderId,String ptChannelOrderId){
        try {
            // JSONObject.putOpt skips a null value, so any event field, pay method or order id
            // left null simply has no key; actionresult is an int and is always written.
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("pageid", payActionEvent.getPageId());
            jsonObject.putOpt("pagename", payActionEvent.getPageName());
            jsonObject.putOpt("componentid", payActionEvent.getComponentId());
            jsonObject.putOpt("actionname", payActionEvent.getActionName());
            jsonObject.putOpt("actionresult", payActionEvent.getActionResult());
            jsonObject.putOpt("actionparam", payActionEvent.getActionParam());
            jsonObject.putOpt("extra", payActionEvent.getExtra());

            IUserInfoService userInfoService  = XServiceManager.getServiceOrNull(IUserInfoService.class);
            // Level is added only when the user info service is registered and has role info;
            // getRoleInfo is called once for the check and again for the value.
            if (userInfoService!=null&&userInfoService.getRoleInfo()!=null){
                jsonObject.putOpt("level", userInfoService.getRoleInfo().getRoleLevel());
            }

            // Money goes in under both OriginalPrice and price, and the currency under both
            // CurrencyType and pricecurrency.
            if (payParams!=null) {
                jsonObject.putOpt("productid", payParams.getProductId());
                jsonObject.putOpt("PtProductID", payParams.getChannelProductId());
                jsonObject.putOpt("shopcode", payParams.getShelfId());
                jsonObject.putOpt("OriginalPrice", payParams.getMoney());
                jsonObject.putOpt("CurrencyType", payParams.getCurrency());
                jsonObject.putOpt("area", payParams.getArea());
                jsonObject.putOpt("price", payParams.getMoney());
                jsonObject.putOpt("pricecurrency", payParams.getCurrency());
                jsonObject.putOpt("attachment", payParams.getAttachment());
            }
            jsonObject.putOpt("paymethod", payMethod);
            jsonObject.putOpt("receiptid", channelOrderId);
            jsonObject.putOpt("PtReceiptID", ptChannelOrderId);

            TrackParams.Builder builderReport = new TrackParams.Builder().setProperties(jsonObject);
            EchoTracker.getInstance().track("ClientPayEvent", builderReport.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
