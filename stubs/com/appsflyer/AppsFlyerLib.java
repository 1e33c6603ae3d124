// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk, not served): it takes the
// push token for uninstall tracking and sends it nowhere.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void updateServerUninstallToken(Context context, String token) {
    }
}
