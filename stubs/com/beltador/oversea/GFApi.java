// Stand-in for the store, sign-in and share host (com.beltador.oversea, not in the files):
// no store account and no sign-in service. Sign-in fails (unless a test's own call gives it an account),
// purchases are unpaid, there is nothing to consume or recover. No share target app is installed: every share reports it uninstalled.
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

    private static String account;

    /** The third-party account (JSON {userId, token}) that sign-in answers from now on; null: none. For tests only. */
    public static void setAccount(String json) {
        account = json;
    }

    public static void login(Activity activity, int loginType, ILoginListener listener) {
        if (account == null) {
            listener.onLoginFailed("no sign-in service (stand-in)");
        } else {
            listener.onLoginSuccess(account);
        }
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
