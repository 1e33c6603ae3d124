// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// the purchases not consumed yet.
package com.beltador.oversea;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface ICheckUnconsumeListener {
    void onCheckUnconsumeResult(List<Purchase> purchases);
}
