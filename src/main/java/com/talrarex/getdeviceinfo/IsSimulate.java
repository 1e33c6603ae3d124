package com.talrarex.getdeviceinfo;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

/** Emulator checks: each looks at one trait that real phones have and emulators lack. */
public class IsSimulate {
    /** True when the build looks like an emulator, or the device can neither call nor sense light. */
    public static boolean IsSimulater() {
        return ifFeatures() || GetMumufeature() || (!CanCall() && !HasLightSensorManager());
    }

    /** True on the MuMu emulator, which names itself in its build. */
    public static boolean GetMumufeature() {
        String build = (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + Build.DEVICE).toLowerCase();
        return build.contains("mumu") || build.contains("netease");
    }

    /** True when an app can take a phone number to dial. */
    public static boolean CanCall() {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        return dial.resolveActivity(UnityPlayer.currentActivity.getPackageManager()) != null;
    }

    /** True when the build carries the marks of the SDK emulators. */
    public static boolean ifFeatures() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** True when the device has a light sensor. */
    public static boolean HasLightSensorManager() {
        SensorManager sm = (SensorManager) UnityPlayer.currentActivity.getSystemService(Context.SENSOR_SERVICE);
        return sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }
}
