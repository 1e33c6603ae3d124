package com.dalmeto.sdk.push.api.remote;

import android.app.Application;

/** The remote push service (XServiceManager): its start, the device's token and tags. */
public interface IRemotePush {
    void startup(Application application);

    void init();

    String getDeviceToken();

    void addTag(String[] tags, HandleTagCallback callback);

    void removeTag(String[] tags, HandleTagCallback callback);

    ExtraInfo getExtraInfo();
}
