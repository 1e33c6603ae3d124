/*
 * Tracks one GlobalLoadingDialog through a static weak reference: showLoading first dismisses the
 * tracked dialog, then creates and shows a new one. dismissLoading closes it and clears the
 * reference. isShowing returns false once the reference is cleared or the dialog has been
 * garbage-collected.
 */
package com.beltador.pcsdktp.utils;

import android.content.Context;

import com.beltador.login.GlobalLoadingDialog;

import java.lang.ref.WeakReference;

public class LoadingUtils {
    private static WeakReference<GlobalLoadingDialog> sLoadingDialogRef;

    public static void showLoading(Context ctx) {
        dismissLoading();
        try {
            GlobalLoadingDialog dialog = new GlobalLoadingDialog(ctx);
            dialog.show();
            // Stored only after show() returns, so a failing constructor or show() leaves the
            // reference null.
            sLoadingDialogRef = new WeakReference<>(dialog) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoading() {
        try {
            if (sLoadingDialogRef != null) {
                GlobalLoadingDialog dialog = sLoadingDialogRef.get();
                if (null != dialog) {
                    dialog.dismiss();
                }
                sLoadingDialogRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowing(){
        if (sLoadingDialogRef != null) {
            GlobalLoadingDialog dialog = sLoadingDialogRef.get();
            if(null != dialog){
                return dialog.isShowing();
            }
        }
        return false;
    }
}
