// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// a purchase's outcome.
package com.beltador.oversea;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface IPayListener {
    void onPayResult(BillingResult result, List<Purchase> purchases);
}
