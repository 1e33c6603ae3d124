// Stand-in for the Play billing library (com.android.billingclient, not served on Maven Central):
// the billing config's answer.
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
