/*
 * Non-cancelable transparent dialog that spins its loading image while shown and stops the spin
 * when dismissed.
 */
package com.beltador.login;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dalmeto.sdk.util.dialog.XDialogKt;

public class GlobalLoadingDialog extends Dialog {
    private ImageView mLoadingIV;

    public GlobalLoadingDialog(Context context) {
        super(context, R.style.GlobalTransparentDialog);
        XDialogKt.defaultSetting(this);
        setContentView(ResourceHelper.getLayout(context, "pc_global_loading"));
        setCancelable(false);
        mLoadingIV = findViewById(ResourceHelper.getId(context, "loading_iv"));
    }

    @Override
    public void show() {
        // A fresh rotation is built on each show: one full turn about the image's center every
        // 1500 ms, repeating without end (-1), at constant speed.
        RotateAnimation animation =new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f ,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        mLoadingIV.startAnimation(animation);
        super.show();
    }

    @Override
    public void dismiss() {
        // Ends the repeating rotation started in show.
        if (mLoadingIV != null) {
            mLoadingIV.clearAnimation();
        }
        super.dismiss();
    }
}
