package com.dalmeto.sdk.push.api.remote;

/** The device's push id and the push vendor that gave it. */
public class ExtraInfo {
    private String deviceId;
    private RemoteVendor vendor;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public RemoteVendor getVendor() {
        return vendor;
    }

    public void setVendor(RemoteVendor vendor) {
        this.vendor = vendor;
    }
}
