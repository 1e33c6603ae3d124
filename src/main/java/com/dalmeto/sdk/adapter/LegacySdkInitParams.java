package com.dalmeto.sdk.adapter;

/**
 * The legacy SDK's init params: the "public" entry of the config's PSDKNetwork sdk_list, which the
 * game's own init params override field by field, and the risk server's address.
 */
public class LegacySdkInitParams {
    public String appId;
    public String appKey;
    public String channel;
    public String region;
    public String serverUrl;
    public String bffRiskUrl;
    /** The store's charge type at the pay server (PayHelper). */
    public String chargeType;
}
