// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// no sign-in service and no paying store account. Sign-in fails (unless a test's own call gives it an account),
// purchases are unpaid (unless a test's own call makes them paid: then they are made and wait to be consumed).
// No share target app is installed: every share reports it uninstalled.
package com.beltador.oversea;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.beltador.oversea.impl.pay.GooglePay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    private static boolean paid;
    private static final List<Purchase> unconsumed = new CopyOnWriteArrayList<>();

    /** Whether purchases are paid from now on (false, unpaid, unless a test's own call sets it). For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** A paid purchase goes to the pay listener and to the store's purchase updates, and stays unconsumed. */
    public static void pay(Activity activity, UPayParams params, IPayListener listener) {
        if (!paid) {
            listener.onPayResult(unavailable(), Collections.emptyList());
            return;
        }
        Purchase purchase = purchase(params.getOrderId(), params.getProductId());
        unconsumed.add(purchase);
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK, "");
        listener.onPayResult(ok, Collections.singletonList(purchase));
        GooglePay.getInstance().onPurchasesUpdated(ok, Collections.singletonList(purchase));
    }

    /** A purchase of the product for the order (the order id is its obfuscated profile id). */
    private static Purchase purchase(String orderId, String productId) {
        String json = "{\"orderId\":\"store-" + orderId + "\",\"productId\":\"" + productId + "\",\"obfuscatedProfileId\":\"" + orderId + "\"}";
        return new Purchase() {
            public AccountIdentifiers getAccountIdentifiers() {
                return new AccountIdentifiers() {
                    public String getObfuscatedProfileId() {
                        return orderId;
                    }
                };
            }

            public String getOriginalJson() {
                return json;
            }

            public String getSignature() {
                return "signed by the stand-in store";
            }

            public List<String> getSkus() {
                return Collections.singletonList(productId);
            }
        };
    }

    public static void queryProductInfo(List<String> inapp, List<String> subs, IQueryProductInfoListener listener) {
        listener.onQueryProductInfoResult(unavailable(), new QueryProductDetailsResult(Collections.emptyList()));
    }

    public static void consumeProduct(Purchase purchase, IConsumeProductListener listener) {
        listener.onConsumeProductFinished(unconsumed.remove(purchase) ? new BillingResult(BillingClient.BillingResponseCode.OK, "") : unavailable());
    }

    public static void share(Activity activity, ShareParams params, IShareListener listener) {
        listener.onUninstalled(params.getType());
    }

    public static void checkUnconsume(ICheckUnconsumeListener listener) {
        listener.onCheckUnconsumeResult(new ArrayList<>(unconsumed));
    }
}
