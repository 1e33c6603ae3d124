// Stand-in for the Play billing library (com.android.billingclient, not served on Maven Central):
// a product's details. The stand-in store lists none.
package com.android.billingclient.api;

public abstract class ProductDetails {
    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getProductId();

    public abstract OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    public abstract static class OneTimePurchaseOfferDetails {
        public abstract long getPriceAmountMicros();

        public abstract String getPriceCurrencyCode();
    }
}
