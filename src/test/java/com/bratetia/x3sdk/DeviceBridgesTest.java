/*
 * Checks the native bridges the Unity activity exposes: camera tuning, app icon aliases, the soft
 * keyboard's input box, permissions, vibration and device info. Each test calls static bridge
 * methods through host.run("call …") and checks the returned value or the Android state the bridge
 * changed, read through Robolectric shadows or by reflection into the UnityPlayer. A new host and
 * activity are built before each test.
 */
package com.bratetia.x3sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Vibrator;
import android.widget.EditText;

import com.bratetia.x3.example.GameHost;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.icon.ChangeAppIconBridge;
import com.talrarex.getdeviceinfo.GetGpuInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceBridgesTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    private UnityPlayer player() {
        // Only valid while host.activity is the SDK activity; the permission test swaps it after
        // its last use of the player.
        return ((X3UnityPlayerActivityForPaperSDK) host.activity).getUnityPlayer();
    }

    @Test
    public void cameraTuningWritesIntoTheEnginesPreviewRequest() throws Exception {
        String bridge = "call com.bratetia.x3sdk.camera.CameraCharacteristicsBridge.";
        // Camera 0 must be set up before the bridge reads its characteristics.
        host.run("camera 0");
        host.run(bridge + "setMgrAndCharacteristics 0");
        assertEquals(4f, host.run(bridge + "getMaxAvailableZoom"));
        // Reached by reflection through the fields as named; renaming any of them breaks this
        // test.
        CaptureRequest.Builder preview = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(player(), "m_Camera2Wrapper"), "b"), "t");
        host.run(bridge + "setZoomPercentage 50");
        // Zoom writes a crop region of 1600 by 1200 starting at (1200, 900).
        assertEquals(new Rect(1200, 900, 2800, 2100), preview.get(CaptureRequest.SCALER_CROP_REGION));
        host.run(bridge + "setISO 50");
        assertEquals(850, (int) preview.get(CaptureRequest.SENSOR_SENSITIVITY));
        // Manual sensitivity only takes effect with auto exposure off, so setISO switches it off.
        assertEquals(CaptureRequest.CONTROL_AE_MODE_OFF, (int) preview.get(CaptureRequest.CONTROL_AE_MODE));
        host.run(bridge + "setAE 50");
        // A setting of 50 leaves exposure compensation at zero.
        assertEquals(0, (int) preview.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        host.run(bridge + "setFocus 100");
        // The lens focus distance is in diopters; a manual distance needs autofocus off.
        assertEquals(10f, preview.get(CaptureRequest.LENS_FOCUS_DISTANCE), 0f);
        assertEquals(CaptureRequest.CONTROL_AF_MODE_OFF, (int) preview.get(CaptureRequest.CONTROL_AF_MODE));
        // Setting focus switches auto exposure back on after setISO had turned it off.
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON, (int) preview.get(CaptureRequest.CONTROL_AE_MODE));
    }

    @Test
    public void appIconSwitchesAliasesBeforeReporting() throws Exception {
        String bridge = "call com.bratetia.x3sdk.icon.ChangeAppIconBridge.";
        PackageManager pm = host.activity.getPackageManager();
        ComponentName festival = new ComponentName(host.activity, "com.bratetia.x3.Festival");
        ComponentName standard = new ComponentName(host.activity, "com.bratetia.x3.Default");
        host.run(bridge + "initialize com.bratetia.x3.Default");
        host.run(bridge + "addIcon Festival");
        // Adding the same icon twice keeps one entry, as the alias list below shows.
        host.run(bridge + "addIcon Festival");
        assertEquals(List.of("com.bratetia.x3.Default", "com.bratetia.x3.Festival"), ReflectionHelpers.getStaticField(ChangeAppIconBridge.class, "aliasNames"));
        assertEquals(true, host.run(bridge + "hasIcon Festival"));
        List<Integer> stateWhenReported = new ArrayList<>();
        // Records the Festival alias's state at the moment success is reported, proving the switch
        // happens before the report.
        PFCommonBridge.registerCallback((type, subtype, result, args, isSync) -> stateWhenReported.add(result == 1 ? pm.getComponentEnabledSetting(festival) : -1));
        host.run(bridge + "changeAppIcon Festival");
        assertEquals(List.of(PackageManager.COMPONENT_ENABLED_STATE_ENABLED), stateWhenReported);
        // The old alias is disabled, so only one launcher entry remains.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(standard));
        // DONT_KILL_APP keeps the running game alive while the components change.
        assertEquals(PackageManager.DONT_KILL_APP, shadowOf(pm).getComponentEnabledSettingFlags(festival) & PackageManager.DONT_KILL_APP);
        // the game runs under the alias it was launched from until it restarts
        assertEquals("com.bratetia.x3.Default", host.run(bridge + "getCurAppIcon"));
    }

    @Test
    public void keyboardOpeningGivesTheInputBoxFiveLines() {
        // The input box inside the player's soft-input dialog, found by its view id.
        EditText input = (EditText) ((Dialog) ReflectionHelpers.getField(player(), "mSoftInputDialog")).findViewById(0x3F050001);
        // Robolectric gives the display's size as the window's visible frame: the keyboard shrinks it
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setHeight(2400);
        // The first layout records 2400 as the full height; a 100-pixel drop leaves the box
        // unlimited.
        player().getViewTreeObserver().dispatchOnGlobalLayout();
        display.setHeight(2300);
        player().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Integer.MAX_VALUE, input.getMaxLines());
        display.setHeight(1400);
        player().getViewTreeObserver().dispatchOnGlobalLayout();
        // A 1000-pixel drop counts as the keyboard opening and sets five lines.
        assertEquals(5, input.getMaxLines());
    }

    @Test
    public void permissionResultsReachTheGameWithoutTheSdk() throws Exception {
        String bridge = "call com.bratetia.x3sdk.permission.UnityPermissionBridge.";
        // with the SDK, the SDK takes the results
        host.run(bridge + "requestPermission 25");
        host.run("grant android.permission.WRITE_EXTERNAL_STORAGE");
        // No callback: the SDK activity consumes the result itself.
        assertTrue(host.callbacks.isEmpty());

        // Swaps in the activity without the SDK; bridge calls now reach this one.
        host.activity = Robolectric.buildActivity(X3UnityPlayerActivityNoSDK.class).setup().get();
        assertEquals(2, host.run(bridge + "checkPermission 6"));
        host.run(bridge + "requestPermission 6");
        assertEquals(1, host.run(bridge + "checkPermission 6"));
        host.run("grant android.permission.CAMERA");
        // checkPermission answers 2 before any request, 1 once asked and not granted, 0 once
        // granted.
        assertEquals(0, host.run(bridge + "checkPermission 6"));
        // One callback for request 6 with result 1, sent when the grant arrived.
        assertEquals(List.of("OnAndroidCallback[2, 6, 1, , false]"), host.callbacks);
        // the microphone's first request, too, counts as asked
        assertEquals(2, host.run(bridge + "checkPermission 12"));
        host.run(bridge + "requestPermission 12");
        assertEquals(1, host.run(bridge + "checkPermission 12"));
    }

    @Test
    public void vibrationPlaysItsGroupsAndStops() throws Exception {
        ShadowVibrator vibrator = shadowOf(host.activity.getSystemService(Vibrator.class));
        host.run("call com.bratetia.x3sdk.vibrator.VibratorBridge.Play 2 0.5 3 0.5 2");
        // The pattern starts with no delay, then a 300 ms buzz.
        assertArrayEquals(new long[]{0, 300}, vibrator.getPattern());
        host.run("call com.bratetia.x3sdk.vibrator.VibratorBridge.Stop");
        assertTrue(vibrator.isCancelled());
        // one buzz in one group: the bridge stops itself after the group's gap
        host.run("call com.bratetia.x3sdk.vibrator.VibratorBridge.Play 0 0.01 1 0.01 1");
        assertArrayEquals(new long[]{0, 50}, vibrator.getPattern());
        assertTrue(vibrator.isVibrating());
        // After 400 ms the group's gap has passed and the bridge has cancelled the vibration.
        host.run("idle 400");
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void deviceInfoReadsTheSystem() throws Exception {
        String bridge = "call com.talrarex.getdeviceinfo.DeviceInfoManager.";
        host.run(bridge + "StartDeviceInfo");
        // StartDeviceInfo launches the GPU info activity; its class is resolved through the
        // package manager.
        ComponentName gpu = shadowOf(host.activity).getNextStartedActivity().getComponent();
        assertEquals(GetGpuInfo.class.getName(), host.activity.getPackageManager().getActivityInfo(gpu, 0).name);
        // The total memory comes back as a number followed by " kB".
        assertTrue(((String) host.run(bridge + "getTotalMemory")).matches("\\d+ kB"));
        assertEquals(Build.VERSION.RELEASE, ((String[]) host.run(bridge + "getSystemVersion"))[1]);
        assertEquals(Build.MODEL, host.run(bridge + "GetMODEL"));
        // a device that can neither call nor sense light counts as an emulator
        assertEquals(true, host.run(bridge + "IsSimulate"));
        // Adding a light sensor is enough to flip the emulator check to false.
        shadowOf(host.activity.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertEquals(false, host.run(bridge + "IsSimulate"));
    }
}
