// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// a consume's outcome.
package com.beltador.oversea;

import com.android.billingclient.api.BillingResult;

public interface IConsumeProductListener {
    void onConsumeProductFinished(BillingResult result);
}
