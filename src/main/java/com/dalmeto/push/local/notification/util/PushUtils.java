/*
 * Helpers for local notifications: random request IDs and click tracking. notificationClickEvent
 * reports only intents flagged intentFromNotification. It describes the notification from its JSON
 * extra and sends a ClientUIEvent whose properties come from getBizProperties.
 */
package com.dalmeto.push.local.notification.util;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalmeto.android.echotracker.api.EchoTracker;
import com.dalmeto.android.echotracker.api.params.TrackParams;
import com.dalmeto.push.local.notification.model.NotificationEntity;
import com.dalmeto.sdk.base.log.BaseLog;

import java.util.UUID;

import org.json.JSONObject;

public class PushUtils {

    /**
     * Same layout as the Firebase variant: extra is stored as its string form, a null extra
     * becomes "", and a failure still returns whatever was filled.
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

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Uses String.hashCode, so the same ID always maps to the same int. The result may be
     * negative, and distinct IDs can share a value.
     */
    public static int requestIdToInt(String requestIdString) {
        return requestIdString.hashCode();
    }

    public static void notificationClickEvent(Intent intent) {
        if (intent == null)
            return;
        // The flag defaults to false, so intents without it are ignored entirely.
        if (intent.getBooleanExtra("intentFromNotification", false)) {
            String notificationJson = intent.getStringExtra("intentExtraNotification");
            String notificationId = intent.getStringExtra("notificationID");
            JSONObject extraJson = new JSONObject();
            try {
                extraJson.putOpt("push_channel", "local");
                extraJson.putOpt("notificationID", notificationId);
                // Without notification JSON the event is still sent, carrying only the channel
                // and, if present, the ID.
                if (!TextUtils.isEmpty(notificationJson)) {
                    NotificationEntity notification = JSON.parseObject(notificationJson, NotificationEntity.class);
                    extraJson.putOpt("title", notification.getTitle());
                    extraJson.putOpt("subtitle", notification.getSubtitle());
                    extraJson.putOpt("body", notification.getBody());
                    extraJson.putOpt("iconName", notification.getIconName());
                    extraJson.putOpt("dateTime", notification.getNotificationStartTimestamp());
                    extraJson.putOpt("notification_extra", notification.getExtra());
                }
            } catch (Exception e) {
                // A parse failure is logged, and the event is still sent with whatever fields were
                // added before it.
                BaseLog.e("notificationClickEvent", e);
            }

            JSONObject bizProperties = getBizProperties("click", extraJson);
            TrackParams.Builder trackBuilder = new TrackParams.Builder().setProperties(bizProperties);
            EchoTracker.getInstance().track("ClientUIEvent", trackBuilder.build());
        }
    }
}
