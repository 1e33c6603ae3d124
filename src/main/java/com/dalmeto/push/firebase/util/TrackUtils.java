/*
 * Builds and sends tracking events for Firebase pushes. notificationClickEvent turns an activity
 * intent into a RemoteMessage and keeps only intents that carry a message ID. It nests the title,
 * body, ID and data payload into an extra object via getExtraJsonObject, wraps that with
 * getBizProperties and tracks it as a ClientUIEvent. trackGetTokenError sends the same event name
 * with a getToken action and the error text.
 */
package com.dalmeto.push.firebase.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.RemoteMessage;
import com.dalmeto.android.echotracker.api.EchoTracker;
import com.dalmeto.android.echotracker.api.params.TrackParams;
import com.dalmeto.sdk.base.log.BaseLog;

import java.util.Map;

import org.json.JSONObject;

public class TrackUtils {

    /**
     * Returns fixed click-style properties plus the given action. extra is stored as its JSON
     * string rather than a nested object, so {"push_channel":"firebase"} becomes the string value
     * of extra, and a null extra becomes "". If putOpt throws, the partly filled object is still
     * returned.
     */
    public static JSONObject getBizProperties(String actionType, JSONObject extra) {
        JSONObject bizProperties = new JSONObject();
        try {
            bizProperties.putOpt("modelname", "notification");
            bizProperties.putOpt("pagename", "system_push_list");
            bizProperties.putOpt("actiontype", actionType);
            bizProperties.putOpt("elementname", "system_push");
            bizProperties.putOpt("eventresult", 1);
            bizProperties.putOpt("extra", extra != null ? extra.toString() : "");
        } catch (Exception e) {
            BaseLog.e("getBizProperties", e);
        }
        return bizProperties;
    }

    /**
     * putOpt skips null values, so a missing title or body leaves its key out of the object
     * instead of storing null.
     */
    public static JSONObject getExtraJsonObject(String title, String body, String notificationId, String extra) {
        JSONObject extraJsonObject = new JSONObject();
        try {
            extraJsonObject.putOpt("push_channel", "firebase");
            extraJsonObject.putOpt("title", title);
            extraJsonObject.putOpt("body", body);
            extraJsonObject.putOpt("notificationID", notificationId);
            //注意和后台约定业务数据的字段
            extraJsonObject.putOpt("notification_extra", extra);
        } catch (Exception e) {
            BaseLog.e("getExtraJsonObject", e);
        }
        return extraJsonObject;
    }

    public static void notificationClickEvent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String title = "";
        String body = "";
        String notificationId = "";
        Bundle bundle = intent.getExtras();
        // Wraps the intent extras so the Firebase message fields inside them can be read.
        RemoteMessage remoteMessage = new RemoteMessage(bundle);
        notificationId = remoteMessage.getMessageId();

        // Intents with extras but no message ID, such as ordinary launches, are not reported.
        if (TextUtils.isEmpty(notificationId)) {
            return;
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        }

        Map<String, String> bizExtra = remoteMessage.getData();
        // The data payload is serialized with fastjson to a string such as {"k":"v"} and stored as
        // notification_extra.
        String extra = JSON.toJSONString(bizExtra);
        JSONObject jsonObject = getExtraJsonObject(title, body, notificationId, extra);
        JSONObject bizProperties = getBizProperties("click", jsonObject);
        TrackParams.Builder trackBuilder = new TrackParams.Builder().setProperties(bizProperties);
        EchoTracker.getInstance().track("ClientUIEvent", trackBuilder.build());
    }

    /**
     * 获取firebase token失败上报
     *
     * @param errorMsg 错误异常信息
     */
    public static void trackGetTokenError(String errorMsg) {
        JSONObject properties = new JSONObject();
        try {
            properties.putOpt("modelname", "notification");
            properties.putOpt("pagename", "firebase");
            properties.putOpt("actiontype", "getToken");
            properties.putOpt("eventresult", 1);
            JSONObject extraJsonObject = new JSONObject();
            extraJsonObject.putOpt("errorMsg", errorMsg);
            properties.putOpt("extra", extraJsonObject.toString());
        } catch (Exception e) {
            BaseLog.e("trackObtainTokenError", e);
        }
        TrackParams.Builder paramsBuilder = new TrackParams.Builder().setProperties(properties);
        EchoTracker.getInstance().track("ClientUIEvent", paramsBuilder.build());
    }
}
