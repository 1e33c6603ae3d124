// Stand-in for the Play billing library (com.android.billingclient, not served on Maven Central):
// the store account's country.
package com.android.billingclient.api;

public abstract class BillingConfig {
    public abstract String getCountryCode();
}
