// Stand-in for the Play billing library (com.android.billingclient, not served on Maven Central):
// the response codes that the store code reads.
package com.android.billingclient.api;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
    }
}
