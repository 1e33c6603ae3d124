/*
 * Shows a confirmation dialog after the user declines email subscription. It cannot be cancelled
 * by the back key or by a touch outside, so its confirm button is the only way out. Pressing that
 * button dismisses the dialog and then calls the listener set with setOnOkListener, and show
 * applies the login UI config's button styling.
 */
package com.beltador.login.subscription;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltador.login.GlobalLoginSDK;
import com.beltador.login.R;
import com.beltador.login.ResourceHelper;
import com.beltador.login.config.UiConfig;
import com.beltador.login.util.UiAdaptKt;
import com.dalmeto.sdk.util.dialog.XDialogKt;

public class SubscriptionDenyDialog extends Dialog {

    public SubscriptionDenyDialog(Context context) {
        super(UiAdaptKt.legacyAdapt(context), R.style.GlobalCustomDialog);
        XDialogKt.defaultSetting(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pppc_subscription_deny_dialog);

        mTvOk = findViewById(ResourceHelper.getId(getContext(),"pppc_confirm"));
        findViewById(ResourceHelper.getId(getContext(),"pppc_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if(mOkListener != null) {
                    // The listener receives null instead of the clicked view, so it must not use
                    // its argument.
                    mOkListener.onClick(null);
                }

            }
        });
    }

    
    private TextView mTvOk;
    private View.OnClickListener mOkListener;

    @Override
    public void show() {
        super.show();

        UiConfig config = GlobalLoginSDK.getUiConfig();

        mTvOk.setBackground(config.getButtonBackground());
        mTvOk.setTextColor(config.getLoginButtonColor());
        
    }

    /**
     * Returns this for chaining; calling it again replaces the previous listener.
     */
    public SubscriptionDenyDialog setOnOkListener(View.OnClickListener listener) {
        mOkListener = listener;
        return this;
    }
}
