/*
 * Forwards application lifecycle calls to Sdk. onCreate also asks InitService to start SDK
 * initialization with an SdkAdaptInitListener, after Sdk.onCreate has run.
 */
package com.dalmeto.sdk.adapter;

import android.app.Application;
import android.content.Context;

import com.beltador.gamelib.sdk.Sdk;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.core.api.IApplicationCallback;
import com.dalmeto.sdk.core.service.InitService;

public class SdkAdaptApplication implements IApplicationCallback {

    @Override
    public void onAttachBaseContext(Application mApplication, Context base) {
        Sdk.attachBaseContext(mApplication, base);
    }

    @Override
    public void onCreate(Application mApplication) {
        Sdk.onCreate(mApplication);
        //发起初始化SDK请求
        InitService service = XServiceManager.getService(InitService.class);
        // getService's result is used directly, so it must not be null at this point.
        service.onInitSticky(new SdkAdaptInitListener());
    }

    @Override
    public void onTerminate(Application mApplication) {
        Sdk.onTerminate(mApplication);
    }
}
