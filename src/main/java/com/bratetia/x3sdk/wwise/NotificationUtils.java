/*
 * Creates the notification channel the audio notification is posted to, on Android 8 and later
 * where channels are required, and only when no channel exists under that id.
 */
package com.bratetia.x3sdk.wwise;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

    //通知渠道工具类
    public class NotificationUtils {
        /**
         * 创建通知渠道（适配android O版本或以上）
         * @param mContext
         * @param channelId   通知渠道ID
         * @param NOTIFY_CHANNEL_NAME    通道名称
         * @param NOTIFY_CHANNEL_DESC    通道描述
         */
        public static void CreateChannel(Context mContext, String channelId, CharSequence NOTIFY_CHANNEL_NAME,String NOTIFY_CHANNEL_DESC) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 1. 实例化通知管理器，创建通道
                NotificationManager mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Falls back to the typed system-service lookup if the string lookup returns null.
                if(mNotifyManager == null){
                    mNotifyManager = mContext.getSystemService(NotificationManager.class);
                }
                NotificationChannel mNotifyChannel = mNotifyManager.getNotificationChannel(channelId);
                // An existing channel is left untouched, so a name, description or settings passed
                // on later calls do not change it.
                if (mNotifyChannel == null) {
                    // IMPORTANCE_LOW shows the notification without sound.
                    mNotifyChannel = new NotificationChannel(channelId, NOTIFY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    mNotifyChannel.setDescription(NOTIFY_CHANNEL_DESC);
                    // Lights are enabled in red, while badges and vibration are turned off.
                    mNotifyChannel.enableLights(true);
                    mNotifyChannel.setLightColor(Color.RED);
                    mNotifyChannel.setShowBadge(false); // 不要显示角标
                    //是否开启震动
                    mNotifyChannel.enableVibration(false);
                    //锁屏上显示
                    mNotifyChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mNotifyManager.createNotificationChannel(mNotifyChannel);
                }
            }
        }
    }
