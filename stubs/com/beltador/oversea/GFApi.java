// Stand-in for the store, sign-in and share host (com.beltador.oversea, not in the files):
// no store account and no sign-in service. Sign-in fails, purchases are unpaid, there is nothing
// to consume or recover. No share target app is installed: every share reports it uninstalled.
package com.beltador.oversea;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.Collections;
import java.util.List;

public class GFApi {
    static BillingResult unavailable() {
        return new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "no store (stand-in): unpaid");
    }

    public static void login(Activity activity, int loginType, ILoginListener listener) {
        listener.onLoginFailed("no sign-in service (stand-in)");
    }

    public static void logout(Activity activity, ILoginListener listener) {
    }

    public static void pay(Activity activity, UPayParams params, IPayListener listener) {
        listener.onPayResult(unavailable(), Collections.emptyList());
    }

    public static void queryProductInfo(List<String> inapp, List<String> subs, IQueryProductInfoListener listener) {
        listener.onQueryProductInfoResult(unavailable(), new QueryProductDetailsResult(Collections.emptyList()));
    }

    public static void consumeProduct(Purchase purchase, IConsumeProductListener listener) {
        listener.onConsumeProductFinished(unavailable());
    }

    public static void share(Activity activity, ShareParams params, IShareListener listener) {
        listener.onUninstalled(params.getType());
    }

    public static void checkUnconsume(ICheckUnconsumeListener listener) {
        listener.onCheckUnconsumeResult(Collections.emptyList());
    }
}
