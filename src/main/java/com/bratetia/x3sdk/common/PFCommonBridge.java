/*
 * Gives Android-side helpers to the Unity side: a stored start-mode string, plus a single
 * registered PFCommonDelegate that receives events as (type, subtype, result, args, isSync).
 * Dialogs shown here report the user's choice back through that delegate, keyed by an SDKBuzyType
 * code and the caller's id. It also opens the app's system settings page and changes folder write
 * permissions. All UI work uses the activity held by UnityPlayer.currentActivity.
 */
package com.bratetia.x3sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;

import com.bratetia.x3sdk.R;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Objects;

public class PFCommonBridge {
    /**
     * Empty until setStartMode is called; it is only stored here, and nothing in this class acts
     * on it.
     */
    private static String s_StartMode = "";

    public static String getStartMode() {
        return s_StartMode;
    }

    public static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void setStartMode(String mode) {
        s_StartMode = mode;
    }

    /**
     * Holds one delegate; a later registerCallback call replaces the earlier one.
     */
    public static PFCommonDelegate s_Delegate;

    public static void registerCallback(PFCommonDelegate callback) {
        s_Delegate = callback;
        X3Log.d("PFCommonDelegate", "registerCallback");
    }


    public static void setBgTickActive(boolean active) {
    }

    public static void setBgTickInterval(float interval) {
    }

    public static void setBgTickLog(boolean log) {
    }

    /**
     * Events are silently dropped while no delegate is registered.
     */
    public static void onAndroidCallback(int type, int subtype, int result, String args, boolean isSync) {
        if (s_Delegate != null) {
            s_Delegate.OnAndroidCallback(type, subtype, result, args, isSync);
        }
    }

    /**
     * The shorter overloads default args to an empty string and isSync to false.
     */
    public static void onAndroidCallback(int type, int subtype, int result, String args) {
        onAndroidCallback(type, subtype, result, args, false);
    }

    public static void onAndroidCallback(int type, int subtype, int result) {
        onAndroidCallback(type, subtype, result, "", false);
    }


    /**
     * Returns the result of changing dirPath alone, and false when that directory does not exist.
     * With recursive set, nested directories are changed too, but their results are ignored and
     * plain files inside are left alone.
     */
    public static boolean setFolderWritable(String dirPath, boolean writable, boolean ownerOnly, boolean recursive) {
        boolean ret = false;
        File dir = new File(dirPath);
        if (dir.exists()) {
            ret = dir.setWritable(writable, ownerOnly);
            if (recursive) {
                String[] files = dir.list();
                if (files != null) {
                    for (String file : files) {
                        // Child paths are joined with a slash, and only subdirectories are
                        // recursed into.
                        String path = String.format("%s/%s", dirPath, file);
                        File _dir = new File(path);
                        if (_dir.isDirectory()) {
                            setFolderWritable(_dir.getPath(), writable, ownerOnly, recursive);
                        }
                    }
                }
            }
        } else {
            X3Log.d("PFCommonDelegate", String.format("dirNotExists-%s", dirPath));
        }
        X3Log.d("PFCommonDelegate", String.format("setFolderWritable-%s-%s", writable, ret));
        return ret;
    }

    /**
     * Opens the system app-details screen for this package, where the user can change its
     * permissions.
     */
    public static void navigateToSettings() {
        Activity activity = getCurrentActivity();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }


    /**
     * When the dialog is dismissed, in any way, it reports through the delegate with type Alert,
     * result 1 and the id as args.
     */
    public static void alert(String text, String title, int id) {
        AlertDialog dialog = new AlertDialog.Builder(PFCommonBridge.getCurrentActivity()).setTitle(title)
                .setMessage(text)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PFCommonBridge.onAndroidCallback(SDKBuzyType.Alert.getValue(), 0, 1, String.valueOf(id));
                    }
                }).create();
        dialog.show();
    }


    /**
     * The dialog cannot be cancelled, so the user must press a button. Confirm reports result 1
     * and cancel reports result 0, both with type AlertConfirm and the id as args.
     */
    public static void alertConfirm(String text, String title, int id, String confrim, String cancel) {
        AlertDialog dialog = new AlertDialog.Builder(PFCommonBridge.getCurrentActivity()).setTitle(title)
                .setMessage(text).setCancelable(false)
                .setPositiveButton(confrim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PFCommonBridge.onAndroidCallback(SDKBuzyType.AlertConfirm.getValue(), 0, 1, String.valueOf(id));
                    }
                }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PFCommonBridge.onAndroidCallback(SDKBuzyType.AlertConfirm.getValue(), 0, 0, String.valueOf(id));
                    }
                }).create();
        dialog.show();
    }

    public static void systemAlert(int type) {
        Activity activity = getCurrentActivity();
        Resources res = activity.getResources();
        // If AlertType.getByValue returns null, requireNonNull throws NullPointerException. Both
        // cases send id 0 and reuse the repair button texts, so their replies cannot be told
        // apart.
        switch (Objects.requireNonNull(AlertType.getByValue(type))) {
            case Repair:
                alertConfirm(res.getString(R.string.repair_text), "", 0, res.getString(R.string.repair_confirm_text), res.getString(R.string.repair_cancel_text));
                break;
            case Emergency:
                alertConfirm(res.getString(R.string.emergency_text), "", 0, res.getString(R.string.repair_confirm_text), res.getString(R.string.repair_cancel_text));
                break;
        }
    }

    public static void log(String str) {
        X3Log.i("PFCommonDelegate", str);
    }
}
