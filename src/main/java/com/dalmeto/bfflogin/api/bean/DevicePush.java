/*
 * Holds a device's os, vendor and vendor device id as plain fields that may be null, with no
 * checks or defaults.
 */
package com.dalmeto.bfflogin.api.bean;

/** The device's push id sent with a login. */
public class DevicePush {
    private String os;
    private String vendor;
    private String vendorDeviceId;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendorDeviceId() {
        return vendorDeviceId;
    }

    public void setVendorDeviceId(String vendorDeviceId) {
        this.vendorDeviceId = vendorDeviceId;
    }
}
