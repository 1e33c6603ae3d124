// Stand-in for the Play billing library (com.android.billingclient, not served on Maven Central):
// a purchase. The stand-in store makes none.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public abstract AccountIdentifiers getAccountIdentifiers();

    public abstract String getOriginalJson();

    public abstract String getSignature();

    public abstract List<String> getSkus();

    public abstract static class AccountIdentifiers {
        public abstract String getObfuscatedProfileId();
    }
}
