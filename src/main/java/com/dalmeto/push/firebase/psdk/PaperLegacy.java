/*
 * Registers one lifecycle delegate with DALREMEXCompat so that push notification clicks are
 * reported through TrackUtils. Its onCreate checks the launching intent for a cold start, and its
 * onNewIntent checks the intent delivered when the activity is reopened. Reports only happen when
 * something iterates the registered delegates, as SdkActivityCallback does.
 */
package com.dalmeto.push.firebase.psdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltador.compat.DALREMEXCompat;
import com.beltador.compat.lifecycle.SimpleActivityLifecycleDelegate;
import com.dalmeto.push.firebase.util.TrackUtils;

public class PaperLegacy {

    /**
     * 点击推送Firebase 埋点上报
     */
    public static void addActivityLifecycleListener() {
        DALREMEXCompat.addActivityLifeCycleListener(new SimpleActivityLifecycleDelegate() {

            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                //冷启动上报
                TrackUtils.notificationClickEvent(activity.getIntent());
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                //热启动上报
                TrackUtils.notificationClickEvent(intent);
            }

        });
    }
}
