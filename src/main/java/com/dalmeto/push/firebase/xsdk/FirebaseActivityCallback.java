/*
 * Lifecycle callback that reports Firebase notification clicks through TrackUtils, each time after
 * the base class has handled the event. onCreate passes the activity's launch intent for a cold
 * start. onNewIntent passes the new intent for an activity that is already running.
 */
package com.dalmeto.push.firebase.xsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmeto.push.firebase.util.TrackUtils;
import com.dalmeto.sdk.base.log.BaseLog;
import com.dalmeto.sdk.core.impl.SimpleActivityCallback;

/**
 * Activity生命周期回调，上报Firebase推送点击
 */
public class FirebaseActivityCallback extends SimpleActivityCallback {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        //冷启动上报
        TrackUtils.notificationClickEvent(activity.getIntent());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        BaseLog.d("FirebaseActivityCallback onNewIntent " + activity);
        //热启动上报
        TrackUtils.notificationClickEvent(intent);
    }
}
