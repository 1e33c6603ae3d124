package com.dalmeto.sdk.core.api;

import android.app.Application;
import android.content.Context;

/** Called by the app's Application at each of its stages. */
public interface IApplicationCallback {
    void onAttachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
