// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// a product query's outcome.
package com.beltador.oversea;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;

public interface IQueryProductInfoListener {
    void onQueryProductInfoResult(BillingResult billingResult, QueryProductDetailsResult result);
}
