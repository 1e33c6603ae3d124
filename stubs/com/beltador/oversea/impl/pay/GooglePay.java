// Stand-in for the store, sign-in and share host (com.beltador.oversea, not in the files):
// the store connection: it keeps the purchase listener (no purchases come) and has no billing config.
package com.beltador.oversea.impl.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

public class GooglePay {
    private static final GooglePay INSTANCE = new GooglePay();
    private PurchasesUpdatedListener purchasesUpdatedListener;

    public static GooglePay getInstance() {
        return INSTANCE;
    }

    public void setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public void getBillingConfig(BillingConfigResponseListener listener) {
        listener.onBillingConfigResponse(new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "no store (stand-in)"), null);
    }
}
