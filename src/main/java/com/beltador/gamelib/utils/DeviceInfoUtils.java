package com.beltador.gamelib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtils {
    /** The phone's IMEI, or "" where the app may not read it (no phone, or no privileged phone-state permission). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }
}
