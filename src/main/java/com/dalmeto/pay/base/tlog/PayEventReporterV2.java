/*
 * Builds the cashier, order and delivery tracking events of the pay flow and sends each one to
 * EchoTracker as ClientPayEvent. Each event method sets page pay, a page name such as cashier,
 * missorder or consumerchannelorder, a component id and an action name on a PayActionEvent
 * builder, then calls report with whatever PayData and order ids it has. Failure helpers wrap the
 * code and an optional message in a JSON map for extra, success helpers pass 1, and both delegate
 * to a shared method. report reads the role level from PayEventCommonData, so PayEventManager.init
 * must run first for level to appear.
 */
package com.dalmeto.pay.base.tlog;

import android.text.TextUtils;

import com.dalmeto.android.echotracker.api.EchoTracker;
import com.dalmeto.android.echotracker.api.params.TrackParams;
import com.dalmeto.pay.base.bean.PayData;
import com.dalmeto.sdk.util.gson.Gsons;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayEventReporterV2 {

    /**
     * 请求参数校验 cashier_precreate 结果
     *
     * @param action      请求的数据
     * @param result      返回的数据
     * @param payMethodId 支付渠道ID
     */
    public static void preCheck(PayData payData,
                                int actionResult, String action, String result,
                                String payMethodId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_precreate")
                .actionName("router")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        // No order exists yet at this step, so both order ids are null and their keys are left out
        // of the report.
        report(payData, builder.build(), payMethodId, null, null);
    }

    /**
     * 打开支付收银台成功
     *
     * @param payMethodList 支付方式列表
     * @param haveQRCode    是否有二维码，为空则不上报
     */
    public static void openCashierSuccess(PayData payData, String payMethodList, Object haveQRCode, String payMethodId) {
        // Opening the cashier is always reported as success, so actionResult is fixed at 1 and
        // extra is never set here.
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_page")
                .actionName("open")
                .actionResult(1);

        // Here actionParam is a JSON map, not raw request text: paymethodlist is always put, even
        // when null, while haveqrcode is added only when given. For example list "1,2" with
        // haveQRCode true gives both entries, and with haveQRCode null only paymethodlist.
        Map<String, Object> map = new HashMap<>(4);
        map.put("paymethodlist", payMethodList);
        if (haveQRCode != null) {
            map.put("haveqrcode", haveQRCode);
        }

        builder.actionParam(Gsons.getJson(map));
        report(payData, builder.build(), payMethodId, null, null);
    }

    /**
     * 打开支付收银台失败
     */
    public static void openCashierError(PayData payData,  int failedCode, String extra) {
        // The failure code becomes actionResult and the given extra is reported as is; no pay
        // method or order ids are sent.
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_page")
                .actionName("open")
                .actionResult(failedCode)
                .extra(extra);
        report(payData, builder.build(), null, null, null);
    }

    /**
     * 下单成功/失败事件.
     *
     * @param action  请求的数据
     * @param result  返回的数据
     * @param payMethodId 支付方式ID
     */
    public static void createOrder(PayData payData,
                                   int actionResult, String action, String result,
                                   String payMethodId,
                                   String channelOrderId, String ptChannelOrderId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        // Request text goes to actionparam and response text to extra, with actionResult passed
        // through unchanged.
        builder.componentId("cashier_ordercreate")
                .actionName("router")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 用户选择支付方式
     *
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     */
    public static void choosePay(PayData payData,
                                 int actionResult, String action, String result,
                                 String payMethodId,
                                 String channelOrderId, String ptChannelOrderId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        // Uses the same layout as createOrder but is recorded as a click on
        // cashier_paymethod_button.
        builder.componentId("cashier_paymethod_button")
                .actionName("click")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 确认支付
     *
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     */
    public static void confirmPay(PayData payData,
                                  int actionResult, String action, String result,
                                  String payMethodId,
                                  String channelOrderId, String ptChannelOrderId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        // Recorded as a click on cashier_pay_button, carrying request and response text like
        // choosePay.
        builder.componentId("cashier_pay_button")
                .actionName("click")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 取消支付
     *
     * @param payMethodId 支付渠道ID
     */
    public static void cancelPayEvent(PayData payData, String payMethodId, String channelOrderId, String ptChannelOrderId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        // Cancelling is recorded as a click with result 1; actionparam and extra are absent.
        builder.componentId("cashier_cancel_button")
                .actionName("click")
                .actionResult(1);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 跳转三方失败事件
     *
     * @param failedCode 调取第三方SDK异常码
     * @param failedMessage 调取第三方SDK异常信息
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void jumpToThirdPayFailed(PayData payData,
                                            int failedCode, String failedMessage,
                                            String payMethodId,
                                            String channelOrderId, String ptChannelOrderId) {
        Map<String, Object> map = new HashMap<>(4);
        // code is always in the map and is also used as actionResult, so failedCode 3 with message
        // "denied" gives actionresult 3 and an extra holding code 3 and info denied.
        map.put("code", failedCode);
        // info为空则不上报
        if (!TextUtils.isEmpty(failedMessage)) {
            map.put("info", failedMessage);
        }
        jumpToThirdPay(payData, failedCode, null, Gsons.getJson(map), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 跳转三方成功事件
     *
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void jumpToThirdPaySuccess(PayData payData, String payMethodId,
                                             String channelOrderId, String ptChannelOrderId) {
        // Success is actionResult 1 with neither actionparam nor extra.
        jumpToThirdPay(payData, 1, null, null,
                payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 跳转三方数据组装
     *
     * @param actionResult 结果
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void jumpToThirdPay(PayData payData,
                                       int actionResult, String action, String result,
                                       String payMethodId,
                                       String channelOrderId, String ptChannelOrderId) {
        // Shared by both jump helpers and recorded as an open of cashier_3rd_request, whereas the
        // result callback uses the router action.
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_3rd_request")
                .actionName("open")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId,channelOrderId, ptChannelOrderId);
    }

    /**
     * 三方支付失败事件
     *
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void thirdPayFailed(PayData payData,
                                      int failedCode, String failedMessage,
                                      String payMethodId,
                                      String channelOrderId, String ptChannelOrderId) {
        // Builds the same code and info map as the jump failure, without info when the message is
        // null or empty, and reports it through thirdPayResult.
        Map<String, Object> map = new HashMap<>(4);
        map.put("code", failedCode);
        if (!TextUtils.isEmpty(failedMessage)) {
            map.put("info", failedMessage);
        }
        thirdPayResult(payData, failedCode, null, Gsons.getJson(map), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 三方支付成功事件
     *
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void thirdPaySuccess(PayData payData,
                                       String extra,String payMethodId,
                                       String channelOrderId, String ptChannelOrderId) {
        // The extra argument is passed as action, so it is reported under actionparam while the
        // extra property stays absent.
        thirdPayResult(payData, 1, extra, null, payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 第三方支付回调事件
     *
     * @param actionResult 调用结果，成功为 1
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void thirdPayResult(PayData payData,
                                       int actionResult, String action, String result,
                                       String payMethodId,
                                       String channelOrderId, String ptChannelOrderId) {

        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        // Both third-party result helpers end here, under component cashier_3rdresult_response.
        builder.componentId("cashier_3rdresult_response")
                .actionName("router")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 订单收货完成事件
     *
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void orderComplete(String channelOrderId, String ptChannelOrderId) {
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "receiptgoods");
        builder.componentId("receiptgoods_api")
                .actionName("router")
                .actionResult(1);
        // Called without PayData or a pay method, so the report carries only the event fields,
        // level and the two order ids.
        report(null, builder.build(), null, channelOrderId, ptChannelOrderId);
    }

    /**
     * 补单
     *
     * @param actionResult 调用结果，成功为 1
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void getMissOrder(int actionResult, String action, String result,
                                    String payMethodId,
                                    String channelOrderId, String ptChannelOrderId) {

        // Uses page missorder and takes no PayData, so no product or price keys are ever sent for
        // this event.
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "missorder");
        builder.componentId("missorder_request")
                .actionName("router")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(null, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 消耗订单成功事件
     *
     * @param action 请求的数据
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void consumeOrderSuccess(PayData payData,
                                           String action,
                                           String payMethodId,
                                           String channelOrderId, String ptChannelOrderId) {
        // Keeps the caller's action as actionparam, with result 1 and no extra.
        consumeOrder(payData, 1, action, null, payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 消耗订单失败事件
     *
     * @param failedCode 异常码
     * @param action 请求的数据
     * @param failedMessage 异常信息
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void consumeOrderFailed(PayData payData,
                                          int failedCode, String action, String failedMessage,
                                          String payMethodId,
                                          String channelOrderId, String ptChannelOrderId) {
        // Unlike the third-party failures, the request text is kept as actionparam alongside the
        // code and info map in extra.
        Map<String, Object> map = new HashMap<>(4);
        map.put("code", failedCode);
        if (!TextUtils.isEmpty(failedMessage)) {
            map.put("info", failedMessage);
        }
        consumeOrder(payData, failedCode, action, Gsons.getJson(map), payMethodId, channelOrderId, ptChannelOrderId);
    }

    /**
     * 消耗订单
     *
     * @param actionResult 调用结果，成功为 1
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void consumeOrder(PayData payData,
                                     int actionResult, String action, String result,
                                     String payMethodId,
                                     String channelOrderId, String ptChannelOrderId) {

        // Reported under its own page consumerchannelorder rather than cashier.
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "consumerchannelorder");
        builder.componentId("consumerchannelorder_request")
                .actionName("router")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }


    /**
     * 通知CP走发货流程
     *
     * @param actionResult 调用结果，成功为 1
     * @param action 请求的数据
     * @param result 返回的数据
     * @param payMethodId 支付渠道ID
     * @param channelOrderId CP订单号
     * @param ptChannelOrderId 平台订单号
     */
    public static void notifyDelivery(PayData payData,
                                      int actionResult, String action, String result,
                                      String payMethodId,
                                      String channelOrderId, String ptChannelOrderId) {

        // Stays on page cashier with component cashier_deliver_request; actionResult and both
        // texts are passed through.
        PayActionEvent.Builder builder = new PayActionEvent.Builder("pay", "cashier");
        builder.componentId("cashier_deliver_request")
                .actionName("router")
                .actionResult(actionResult)
                .actionParam(action)
                .extra(result);
        report(payData, builder.build(), payMethodId, channelOrderId, ptChannelOrderId);
    }


    public static void report(PayData payData,PayActionEvent payActionEvent, String payMethodId, String channelOrderId, String ptChannelOrderId) {
        try {
            // putOpt skips null values, so a null event field, pay method or order id produces no
            // key at all; actionresult is an int and is always written.
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("pageid", payActionEvent.getPageId());
            jsonObject.putOpt("pagename", payActionEvent.getPageName());
            jsonObject.putOpt("componentid", payActionEvent.getComponentId());
            jsonObject.putOpt("actionname", payActionEvent.getActionName());
            jsonObject.putOpt("actionresult", payActionEvent.getActionResult());
            jsonObject.putOpt("actionparam", payActionEvent.getActionParam());
            jsonObject.putOpt("extra", payActionEvent.getExtra());
            // sRoleLevel is null until PayEventManager.init runs, and putOpt then leaves level
            // out; after init, every report carries the last level stored.
            jsonObject.putOpt("level", PayEventCommonData.sRoleLevel);

            // With PayData present, money is written twice as OriginalPrice and price, and
            // currency twice as CurrencyType and pricecurrency.
            if (payData != null) {
                jsonObject.putOpt("productid", payData.getProductId());
                jsonObject.putOpt("PtProductID", payData.getChannelProductId());
                jsonObject.putOpt("shopcode", payData.getShelfId());
                jsonObject.putOpt("OriginalPrice", payData.getMoney());
                jsonObject.putOpt("CurrencyType", payData.getCurrency());
                jsonObject.putOpt("area", payData.getArea());
                jsonObject.putOpt("price", payData.getMoney());
                jsonObject.putOpt("pricecurrency", payData.getCurrency());
                jsonObject.putOpt("attachment", payData.getAttachment());
            }
            jsonObject.putOpt("paymethod", payMethodId);
            jsonObject.putOpt("receiptid", channelOrderId);
            jsonObject.putOpt("PtReceiptID", ptChannelOrderId);

            // All properties travel as one JSON object under the single event name ClientPayEvent,
            // so pageid, componentid and actionname are what tell the events apart.
            TrackParams.Builder builderReport = new TrackParams.Builder().setProperties(jsonObject);
            EchoTracker.getInstance().track("ClientPayEvent", builderReport.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
