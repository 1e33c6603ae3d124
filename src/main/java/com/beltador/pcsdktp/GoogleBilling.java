/*
 * Caches the Google Play billing country code, which GooglePay fetches asynchronously, for payment
 * code that needs the player's store country. getCountryCode returns null until a getBillingConfig
 * call has completed with an OK response and a config.
 */
package com.beltador.pcsdktp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.beltador.eki_library.log.PGLog;
import com.beltador.oversea.impl.pay.GooglePay;

public class GoogleBilling {
    /**
     * volatile so that a value written from the billing callback is visible to readers on other
     * threads.
     */
    private static volatile String sGooglePlayCountryCode = null;

    public static void getBillingConfig() {
        GooglePay.getInstance().getBillingConfig(new BillingConfigResponseListener() {
            @Override
            public void onBillingConfigResponse(@NonNull BillingResult billingResult, @Nullable BillingConfig billingConfig) {
                PGLog.d("getBillingConfig code=" + billingResult.getResponseCode());
                // A failed response or a null config leaves any earlier country code in place.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (billingConfig != null) {
                        sGooglePlayCountryCode = billingConfig.getCountryCode();
                        PGLog.d("getBillingConfig countryCode=" + sGooglePlayCountryCode);
                    }
                }
            }
        });
    }

    public static String getCountryCode() {
        return sGooglePlayCountryCode;
    }
}
