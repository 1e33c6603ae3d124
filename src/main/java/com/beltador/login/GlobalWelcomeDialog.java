/*
 * Shows a transient welcome banner near the top of the screen, with the account text and an icon
 * for the account type. Its window lets touches and focus pass through, so play underneath is not
 * interrupted. show() schedules its own dismissal.
 */
package com.beltador.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltador.login.config.UiConfig;
import com.beltador.login.util.IconUtilKt;
import com.beltador.login.util.UiAdaptKt;
import com.dalmeto.bfflogin.util.AccountType;
import com.dalmeto.sdk.util.Windows;
import com.dalmeto.sdk.util.ui.UnitKt;

public class GlobalWelcomeDialog extends Dialog {
    private TextView mAccountTV;
    private ImageView mAccountType;

    public GlobalWelcomeDialog(Context context) {
        // The context is wrapped by UiAdaptKt.stdAdapt and themed with the transparent dialog
        // style.
        super(UiAdaptKt.stdAdapt(context), R.style.GlobalTransparentDialog);
        setContentView(R.layout.pc_global_tip);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The banner sits 30 dp below the top edge, centred horizontally.
        params.y = UnitKt.dp(getContext(), 30);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
        setCancelable(true);
        Windows.layoutFullscreen(getWindow());
        Windows.layoutNoLimits(getWindow());
        // It re-applies top gravity after the full-screen layout calls.
        getWindow().setGravity(Gravity.TOP);
        // FLAG_NOT_TOUCHABLE sends touches to the window below, and FLAG_NOT_FOCUSABLE keeps key
        // and input focus off the banner.
        Windows.addFlag(getWindow(),WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        findViewById(R.id.base_cons).setBackground(UiConfig.INSTANCE.getLoginTipBackground());

        mAccountTV = findViewById(ResourceHelper.getId(context, "login_account_tv"));
        mAccountType = findViewById(ResourceHelper.getId(context, "account_type_iv"));
    }

    /**
     * The views are bound in the constructor, so this can be chained directly after construction;
     * it returns this.
     */
    public GlobalWelcomeDialog setAccount(String account, @AccountType int accountType) {
        mAccountTV.setText(account);
        IconUtilKt.setAccountIcon(this.mAccountType, accountType);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The no-argument Handler binds to the calling thread's Looper, so show() must run on a
        // thread that has one. The banner closes itself 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

}
