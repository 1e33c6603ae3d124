/*
 * Shows a full-screen prompt that asks a signed-in user whether to receive email, using the
 * LoginResult and callback given through setParams, which must be called before initView runs.
 * Agree sends subscription value 2 and closes the prompt at once. Deny sends value 1 and opens a
 * SubscriptionDenyDialog, and this prompt closes only when that dialog's confirm button is
 * pressed. Both choices record the user's nid in SubscriptionPref. The callback fires after agree,
 * after the deny confirmation, or on cancel.
 */
package com.beltador.login.subscription;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltador.login.BaseDialog;
import com.beltador.login.R;
import com.beltador.login.ResourceHelper;
import com.beltador.login.tlog.LoginStatistics;
import com.beltador.login.tlog.PageInfo;
import com.beltador.login.util.UiAdaptKt;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.LoginResult;

@PageInfo(name = LoginStatistics.PAGE_SUBSCRIPTION_DIALOG)
public class SubscriptionAskDialog extends BaseDialog {

    public SubscriptionAskDialog(Context context) {
        super(UiAdaptKt.legacyAdapt(context));
    }

    private LoginResult mLoginResult;
    /**
     * Notified once the user leaves the prompt by any of its routes; it may be null, and then
     * nothing is called.
     */
    private ISubscriptionCallback mCallback;
    private TextView mTvEmail;
    private TextView mTvAgree;
    private TextView mTvDeny;

    /**
     * Returns this so the call can be chained before show.
     */
    public SubscriptionAskDialog setParams(LoginResult loginResult,ISubscriptionCallback callback) {
        mLoginResult = loginResult;
        mCallback = callback;
        return this;
    }


    @Override
    public void initView() {
        setContentView(R.layout.pppc_subscription_ask_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Cancelling, for example with the back key, still counts as finishing, so the caller
        // continues just as it does after a choice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mCallback != null) {
                    mCallback.callback();
                }
            }
        });

        mTvEmail = findViewById(ResourceHelper.getId(mContext,"pc_subscription_email"));
        mTvAgree = findViewById(ResourceHelper.getId(mContext,"pc_subscription_agree"));
        mTvDeny = findViewById(ResourceHelper.getId(mContext,"pc_subscription_deny"));

        // Without an email, the view keeps the layout's own text.
        if(mLoginResult != null && !TextUtils.isEmpty(mLoginResult.getEmail())) {
            mTvEmail.setText(mLoginResult.getEmail());
        }

        findViewById(ResourceHelper.getId(mContext,"pc_subscription_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe(2);
                LoginStatistics.reportClick(getPageName(), "agreeButton");
                dismiss();

                if(mCallback != null) {
                    mCallback.callback();
                }

            }
        });
        
        findViewById(ResourceHelper.getId(mContext,"pc_subscription_deny")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                subscribe(1);

                LoginStatistics.reportClick(getPageName(), "unagreeButton");

                // The prompt stays open behind this dialog; only this dialog's confirm button
                // dismisses the prompt and fires the callback.
                SubscriptionDenyDialog dialog = new SubscriptionDenyDialog(getContext());
                dialog.setOnOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                        if(mCallback != null) {
                            mCallback.callback();
                        }

                    }
                }).show();
            }
        });
    }

    /**
     * Sends the choice with the login's nid and token, then records the nid in SubscriptionPref
     * for either value, so SubscriptionPref.contains reports true for it afterwards. Expects
     * setParams to have supplied a login result.
     */
    private void subscribe(int subscribe) {
        IUserService userService = LoginServiceManager.getUserService();
        userService.subscribeByEmail(mLoginResult.getNid(), mLoginResult.getToken(), subscribe, null);

        SubscriptionPref.add(mLoginResult.getNid());
    }


    @Override
    public void show() {
        super.show();

        // These views are bound in initView, so this styling needs initView to have run first; the
        // colors come from the inherited config.
        mTvAgree.setBackground(config.getButtonBackground());
        mTvAgree.setTextColor(config.getLoginButtonColor());
        mTvDeny.setTextColor(config.getButtonColor());
    }

    public interface ISubscriptionCallback {
        void callback();
    }
}
