/*
 * Contract for a dialog's agreement checkbox state: listeners for user changes, current values,
 * and setting the protocol flag.
 */
package com.beltador.login.agreement;

public interface IAgreementProcessor {
    void setOnCheckedChangeListener(OnCheckedChangeListener listener);

    void setSubscriptionChangedListener(OnCheckedChangeListener listener);

    boolean isProtocolsChecked();

    boolean isSubscriptionChecked();

    void setProtocolsChecked(boolean checked);
}
