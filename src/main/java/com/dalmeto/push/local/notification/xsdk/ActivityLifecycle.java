/*
 * Lifecycle callback for local notification clicks that runs after the base class. onCreate logs
 * and hands the activity's launch intent to PushUtils. onNewIntent does the same with the newly
 * delivered intent, so both cold and warm launches are checked.
 */
package com.dalmeto.push.local.notification.xsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmeto.push.local.notification.util.PushUtils;
import com.dalmeto.sdk.base.log.BaseLog;
import com.dalmeto.sdk.core.impl.SimpleActivityCallback;

public class ActivityLifecycle extends SimpleActivityCallback {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        //冷启动上报
        BaseLog.d("onCreate " + activity);
        PushUtils.notificationClickEvent(activity.getIntent());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        //热启动上报
        BaseLog.d("onNewIntent " + activity);
        PushUtils.notificationClickEvent(intent);
    }
}
