/*
 * Reaches into the running Unity player by reflection to get the camera's preview
 * CaptureRequest.Builder and its CameraCharacteristics. Static setters then map 0–100 slider
 * values onto camera2 zoom, ISO, exposure compensation and focus settings.
 * setMgrAndCharacteristics must run first, because it fills the static state (builder,
 * characteristics, sensor size, maxZoom, hasSupport) that every other method reads. The setters
 * only write keys into that builder; none of them submits a request.
 */
package com.bratetia.x3sdk.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import com.bratetia.x3sdk.X3UnityPlayerActivityDelegate;
import com.bratetia.x3sdk.X3UnityPlayerActivityForPaperSDK;
import com.bratetia.x3sdk.X3UnityPlayerActivityNoSDK;
import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class CameraCharacteristicsBridge {
    private static final String TAG = "com.bratetia.x3sdk.camera";
    /**
     * Null until setMgrAndCharacteristics succeeds; setISO, setAE and setFocus read it without a
     * check.
     */
    private static CameraCharacteristics mCameraCharacteristics;
    private static CaptureRequest.Builder mPreviewRequestBuilder;
    public static float maxZoom;
    private static Rect mSensorSize;
    /**
     * Reused across setZoomValue calls; each call overwrites its bounds.
     */
    private static final Rect mCropRegion = new Rect();
    private static final float DEFAULT_ZOOM_FACTOR = 1.0f;
    /**
     * False by default, so zoom calls do nothing until getZoom has found a maximum zoom above 1.
     */
    public static boolean hasSupport;

    /**
     * Any missing field, access failure or camera error along the reflection chain is rethrown as
     * an unchecked RuntimeException. Statics assigned before the failure keep their new values.
     */
    public static void setMgrAndCharacteristics(String cameraId) {
        // 获取UnityPlayer实例

        UnityPlayer unityPlayer;
        // The current activity is cast to one of two activity classes depending on hasPaperSDK;
        // any other activity type makes the cast throw ClassCastException.
        if(X3UnityPlayerActivityDelegate.hasPaperSDK){
            unityPlayer = ((X3UnityPlayerActivityForPaperSDK)UnityPlayer.currentActivity).getUnityPlayer();
        } else {
            unityPlayer = ((X3UnityPlayerActivityNoSDK)UnityPlayer.currentActivity).getUnityPlayer();
        }

        // 需要反射获取UnityPlayer的私有字段m_Camera2Wrapper
        Object m_Camera2Wrapper;
        try {
            Field f = unityPlayer.getClass().getDeclaredField("m_Camera2Wrapper");
            f.setAccessible(true);
            m_Camera2Wrapper = f.get(unityPlayer);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        // the wrapper keeps the camera implementation in its field "b"
        Object cameraImpl;
        try {
            Field f = m_Camera2Wrapper.getClass().getDeclaredField("b");
            f.setAccessible(true);
            cameraImpl = f.get(m_Camera2Wrapper);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        // 获取相机内部的字段
        Class<?> cameraClass = cameraImpl.getClass();
        try {
            Field tField = cameraClass.getDeclaredField("t");
            tField.setAccessible(true);
            // The value of field t on the camera object is cast to the preview request builder
            // that the setters below write into.
            mPreviewRequestBuilder = (CaptureRequest.Builder) tField.get(cameraImpl);

            Field bField = cameraClass.getDeclaredField("b");
            bField.setAccessible(true);
            CameraManager cameraManager = (CameraManager) bField.get(cameraImpl);
            // Characteristics are looked up for the given cameraId, so the zoom limit and the ISO,
            // compensation and focus ranges all come from that camera.
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            getZoom(mCameraCharacteristics);
        } catch (NoSuchFieldException | IllegalAccessException | CameraAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Without an active array size no crop rectangle can be computed, so zoom is marked
     * unsupported and maxZoom falls back to 1.
     */
    private static void getZoom(CameraCharacteristics cameraCharacteristics){
        // get sensor size
        mSensorSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (mSensorSize == null) {
            maxZoom = DEFAULT_ZOOM_FACTOR;
            hasSupport = false;
            X3Log.e(TAG,"NOT SUPPORT");
            return;
        }
        Float maximumZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing or below-1 maximum is treated as 1, e.g. 0.8 becomes 1.0, which then leaves
        // hasSupport false.
        if (maximumZoom == null || maximumZoom < DEFAULT_ZOOM_FACTOR) {
            maximumZoom = DEFAULT_ZOOM_FACTOR;
        }
        maxZoom = maximumZoom;
        hasSupport = Float.compare(maxZoom, DEFAULT_ZOOM_FACTOR) > 0;
        X3Log.d(TAG,"maxZoom: "+maxZoom + " default:"+ DEFAULT_ZOOM_FACTOR +"  hasSupport: "+hasSupport);
    }


    /**
    * set zoom by percentage
     */
    public static void setZoomPercentage(int percentage) {
        if(!hasSupport){
            return;
        }
        // Linear map from 0–100 onto 1..maxZoom: with maxZoom 4 and 50 percent, 1 + 3 × 0.5 = 2.5.
        // Values outside 0–100 are clamped afterwards by setZoomValue.
        float zoom = 1.0f + (maxZoom - 1.0f) * (percentage / 100.0f);
        setZoomValue(zoom);
    }

    /**
     * set zoom by rect region
     */
    public static void setZoomValue(float zoom) {
        if(!hasSupport){
            return;
        }
        zoom = Math.max(DEFAULT_ZOOM_FACTOR,Math.min(zoom,maxZoom));
        int centerX = mSensorSize.width() / 2;
        int centerY = mSensorSize.height() / 2;
        // The crop stays centred and its size is the sensor size divided by zoom. For a 4000×3000
        // array at zoom 2: centre (2000,1500), deltas 1000 and 750, giving (1000,750)–(3000,2250).
        int deltaX = (int) ((0.5f * mSensorSize.width()) / zoom);
        int deltaY = (int) ((0.5f * mSensorSize.height()) / zoom);
        mCropRegion.set(centerX - deltaX, centerY - deltaY, centerX + deltaX, centerY + deltaY);
        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, mCropRegion);
        X3Log.d(TAG,"SetZoom: "+zoom+"  rect: "+mCropRegion);
    }

    public static float getMaxAvailableZoom() {
        return maxZoom;
    }

    public static void setISO(int value) {

        Range<Integer> range = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        int max = range.getUpper();
        int min = range.getLower();
        // Integer arithmetic: for a range of 100–1600 and value 50, 50×1500/100 + 100 = 850.
        int iso = value * (max - min) / 100 + min;

        // Auto-exposure is switched off because camera2 applies manual sensitivity and exposure
        // time only while AE mode is off.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
        mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, iso);
        //fixedExposureTime
        mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, 3000L);
    }

    public static void setAE(int value){

        Range<Integer> range = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);

        int min = range.getLower();
        int max = range.getUpper();
        // When the device reports a single-value range, the result is that value.
        int ae = (max == min) ? min : value / (100 / (max - min)) - max;
        // The result is clamped into the reported compensation range before it is written.
        if(ae > max){
            ae = max;
        }else{
            ae = Math.max(ae, min);
        }
        X3Log.d(TAG,"AE: "+ ae +" min: "+min + " max: "+max);

        // AE is turned back on because exposure compensation applies only while auto-exposure
        // runs; this also undoes the manual mode set by setISO.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, ae);
    }

    public static void setFocus(int value) {
        Float minFocusDistance = mCameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        // Focus distance is in diopters, where 0 is infinity and the minimum focus distance is the
        // closest focus. So 0 focuses at infinity and 100 at the closest point; with a minimum of
        // 10, value 25 gives 2.5.
        float distance = value * minFocusDistance / 100.0F;
        // Autofocus is turned off because camera2 applies LENS_FOCUS_DISTANCE only with AF off.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
        mPreviewRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, distance);
    }
}
