/*
 * Receives Firebase Cloud Messaging callbacks and turns notification payloads into system
 * notifications. onMessageReceived drops uninstall-tracking messages and passes the rest to
 * showNotification. That method builds a launch PendingIntent carrying the message extras, records
 * an exposure event, optionally loads the message image with Glide, and then calls
 * buildAndShowNotification to post on a channel named after the package. onNewToken passes a
 * refreshed token to FirebasePush.sToken, AppsFlyer and PushTokenSupplement, and persists it under
 * the same key that FirebasePush.startup writes.
 */
package com.dalmeto.push.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalmeto.android.echotracker.api.EchoTracker;
import com.dalmeto.android.echotracker.api.params.TrackParams;
import com.dalmeto.android.echotracker.util.SystemUtils;
import com.dalmeto.push.firebase.supplement.PushTokenSupplement;
import com.dalmeto.push.firebase.util.TrackUtils;
import com.dalmeto.sdk.base.log.BaseLog;
import com.dalmeto.sdk.base.utils.ResourceHelper;
import com.dalmeto.sdk.push.api.util.NotificationIdGenerator;
import com.dalmeto.sdk.util.Apps;
import com.dalmeto.sdk.util.persis.PersistenceKt;

import org.json.JSONObject;

import java.util.Map;

public class DzFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        BaseLog.i("receive msg = " + remoteMessage.getMessageId());
        Map<String, String> data = remoteMessage.getData();
        // Messages whose data holds the af-uinstall-tracking key are consumed silently, with no
        // notification and no exposure event.
        if (data.containsKey("af-uinstall-tracking")) {
            return;
        }
        showNotification(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        FirebasePush.sToken = token;
        BaseLog.i("onNewToken");
        // A failure in the AppsFlyer update is logged and swallowed, so the token is still bound
        // and persisted below.
        try {
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        } catch (Throwable throwable) {
            BaseLog.e("updateServerUninstallToken", throwable);
        }
        PushTokenSupplement.bindToken(token);
        PersistenceKt.findPersistence().putString("Firebase Token", token);
    }

    private void showNotification(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification payload and are ignored here.
        if (notification == null) {
            return;
        }
        PendingIntent pendingIntent = null;
        try {
            PackageManager packageManager = getPackageManager();
            Intent notificationIntent = packageManager.getLaunchIntentForPackage(getPackageName());
            // Without a launcher intent, nothing is shown or tracked.
            if (notificationIntent == null) {
                return;
            }
            // A unique action makes each Intent differ under Intent.filterEquals. With request
            // code 0 and FLAG_UPDATE_CURRENT, every notification therefore gets its own
            // PendingIntent instead of overwriting the extras of an earlier one.
            notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
            // The message data travels as extras to the launched activity.
            Bundle extras = remoteMessage.toIntent().getExtras();
            if (extras != null) {
                notificationIntent.putExtras(extras);
            }
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // On Android 12 and later, a PendingIntent must state its mutability explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, flag);
        } catch (Exception e) {
            // On any failure pendingIntent stays null, and the notification is still posted but
            // has no tap action.
            BaseLog.e("showNotification", e);
        }

        // 透出展示自动添加
        org.json.JSONObject extraObj = TrackUtils.getExtraJsonObject(
                notification.getTitle(), notification.getBody(), remoteMessage.getMessageId(), com.alibaba.fastjson.JSON.toJSONString(remoteMessage.getData()));
        org.json.JSONObject properties = TrackUtils.getBizProperties("expose", extraObj);
        TrackParams.Builder trackBuilder = new TrackParams.Builder()
                .setProperties(properties);
        // Exposure is tracked before the image loads and before the notification manager is
        // checked, so it is recorded even if posting later stops at a null manager.
        EchoTracker.getInstance().track("ClientUIEvent", trackBuilder.build());

        Uri imageUri = notification.getImageUrl();
        if (imageUri != null) {
            // Copied into an effectively final local so the anonymous Glide target can capture it.
            PendingIntent finalPendingIntent = pendingIntent;
            // The bitmap is requested at display width and height. Both the success and failure
            // callbacks post the notification, the failure one without a picture.
            Glide.with(Apps.getContext()).asBitmap()
                    .load(imageUri.toString())
                    .into(new SimpleTarget<Bitmap>(SystemUtils.Display.width(), SystemUtils.Display.height()) {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            buildAndShowNotification(notification, finalPendingIntent, resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            buildAndShowNotification(notification, finalPendingIntent, null);
                        }
                    });
        } else {
            buildAndShowNotification(notification, pendingIntent, null);
        }
    }

    private void buildAndShowNotification(RemoteMessage.Notification notification, PendingIntent pendingIntent, Bitmap bitmap) {
        NotificationCompat.Style style;
        // With an image, the expanded view shows it as a big picture and bigLargeIcon(null) hides
        // the large icon there, while setLargeIcon below still shows it in the collapsed view.
        // Without an image, the body is shown as expandable text.
        if (bitmap != null) {
            style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon((Bitmap) null)
                    .setSummaryText(notification.getBody());
        } else {
            style = new NotificationCompat.BigTextStyle()
                    .bigText(notification.getBody());
        }
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null) {
            return;
        }
        // The channel id is the package name, matching the channel created in
        // getNotificationManager().
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getPackageName())
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSmallIcon(ResourceHelper.getDrawableId(Apps.getContext(), "paper_app_icon"))
                        .setAutoCancel(true)
                        .setContentTitle(notification.getTitle())
                        .setStyle(style)
                        .setContentText(notification.getBody())
                        .setTicker(notification.getTicker())
                        .setVibrate(new long[]{100L, 250L, 100L, 250L, 100L, 250L})
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_PROMO);
        // Set only when the launch intent was built; otherwise the notification has no tap action.
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }

        // The id comes from NotificationIdGenerator rather than a constant, so a post replaces an
        // earlier notification only if the generator repeats an id.
        notificationManager.notify(NotificationIdGenerator.generate(), notificationBuilder.build());
    }

    private NotificationManager getNotificationManager() {
        NotificationManager notificationManager = null;
        // On Android 8.0 and later the channel is created on every call. Creating a channel whose
        // id already exists does not reset its importance or user settings, so repeating it leaves
        // the channel as the user configured it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), "notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        } else {
            // Older versions have no channels and only need the service.
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
