// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// the store connection: it keeps the purchase listener (purchases come only when a test has made the store paid);
// its billing config is the store account's country, the device's.
package com.beltador.oversea.impl.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;
import java.util.Locale;

public class GooglePay {
    private static final GooglePay INSTANCE = new GooglePay();
    private PurchasesUpdatedListener purchasesUpdatedListener;

    public static GooglePay getInstance() {
        return INSTANCE;
    }

    public void setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /** The store's purchase updates, to the kept listener. */
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        }
    }

    public void getBillingConfig(BillingConfigResponseListener listener) {
        String country = Locale.getDefault().getCountry();
        listener.onBillingConfigResponse(new BillingResult(BillingClient.BillingResponseCode.OK, ""), new BillingConfig() {
            @Override
            public String getCountryCode() {
                return country;
            }
        });
    }
}
