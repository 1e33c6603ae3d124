/*
 * Small helpers: making a directory tree, a device id derived from build strings, and whether
 * audio output currently goes to a headset-type device.
 */
package com.bratetia.x3sdk.aliyun;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Utils {
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // True if the path already is a directory or mkdirs made it; false if a plain file sits
        // there or creation failed.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** A stable id for this device, made from its build identity, for the speech engine. */
    public static String getDeviceId() {
        String identity = Build.BRAND + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        // nameUUIDFromBytes gives a name-based UUID, so the same brand, model and fingerprint
        // always give the same id, and it changes when any of them does.
        return UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** True while a wired, USB or Bluetooth headset is connected for output. */
    public static boolean checkHeadsetOn(Activity activity) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Scans the output devices; the first headset type found returns true, and any other type,
        // such as the built-in speaker, is passed over.
        for (AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                // Both SCO and A2DP count, so a Bluetooth headset is found whether it carries call
                // audio or media audio.
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    return true;
            }
        }
        return false;
    }
}
