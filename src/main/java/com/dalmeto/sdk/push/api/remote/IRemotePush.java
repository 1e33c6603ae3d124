package com.dalmeto.sdk.push.api.remote;

import android.app.Application;

import com.dalmeto.sdk.core.service.XService;

/** The remote push service (XServiceManager): its start, the device's token and tags. */
public interface IRemotePush extends XService {
    void startup(Application application);

    void init();

    String getDeviceToken();

    void addTag(String[] tags, HandleTagCallback callback);

    void removeTag(String[] tags, HandleTagCallback callback);

    ExtraInfo getExtraInfo();
}
