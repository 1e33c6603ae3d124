/*
 * Holds agreement checkbox state for a dialog: whether the protocols and the subscription are
 * checked, plus listeners told of user-driven changes. Subclasses call onProtocolCheckedChange and
 * onSubscriptionCheckedChange when the user toggles a control; each records the value and then
 * notifies. setProtocolsChecked records the value silently. Helpers look up views in the owning
 * dialog by id or by resource name.
 */
package com.beltador.login.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.beltador.login.GlobalLoginSDK;
import com.beltador.login.ResourceHelper;
import com.beltador.login.config.UiConfig;

public class AbsAgreementProcessor implements IAgreementProcessor{

    /**
     * Read once when the processor is built, before the constructor body runs.
     */
    protected UiConfig config = GlobalLoginSDK.getUiConfig();

    protected OnCheckedChangeListener mOnCheckedChangeListener;

    protected OnCheckedChangeListener mSubscriptionChangedListener;

    protected boolean mIsSubscriptionAgree = false;

    protected Dialog mDialog;
    protected Context mContext;

    /**
     * Starts false until a toggle or setProtocolsChecked changes it.
     */
    private boolean protocolsChecked;

    public AbsAgreementProcessor(Dialog dialog) {
        mDialog = dialog;
        mContext = dialog.getContext();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    /**
     * State is stored before the listener runs, so a listener calling isProtocolsChecked sees the
     * new value.
     */
    protected void onProtocolCheckedChange(boolean checked) {
        protocolsChecked = checked;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChange(checked);
        }
    }

    @Override
    public void setSubscriptionChangedListener(OnCheckedChangeListener listener) {
        mSubscriptionChangedListener = listener;
    }

    protected void onSubscriptionCheckedChange(boolean isChecked) {
        mIsSubscriptionAgree = isChecked;
        if (mSubscriptionChangedListener != null) {
            mSubscriptionChangedListener.onCheckedChange(isChecked);
        }
    }

    @Override
    public boolean isSubscriptionChecked() {
        return mIsSubscriptionAgree;
    }

    /**
     * Resolves the name to an id through ResourceHelper, then searches the dialog's view tree.
     */
    protected <T extends View> T findViewById(String stringId) {
        return mDialog.findViewById(ResourceHelper.getId(mDialog.getContext(), stringId));
    }

    protected <T extends View> T findViewById(int id) {
        return mDialog.findViewById(id);
    }

    protected Resources getResource() {
        return mDialog.getContext().getResources();
    }

    @Override
    public boolean isProtocolsChecked() {
        return protocolsChecked;
    }

    /**
     * Updates state without notifying mOnCheckedChangeListener.
     */
    @Override
    public void setProtocolsChecked(boolean checked) {
        protocolsChecked = checked;
    }
}
