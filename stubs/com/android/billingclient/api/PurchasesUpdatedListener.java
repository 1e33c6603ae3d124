// Stand-in for the Play billing library (com.android.billingclient, not served on Maven Central):
// the store's purchase updates.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
