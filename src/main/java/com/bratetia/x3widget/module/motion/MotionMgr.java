/*
 * Keeps the widgets that need a periodic swing redraw and computes the current swing angle.
 * register and unregister edit a concurrent map from widget id to widget type, with null types
 * ignored. dispatch, called on each GifPlayerMgr tick, asks BaseWidgetProvider to refresh every
 * registered widget with the motion action. computeAngleDeg derives the angle purely from the
 * uptime clock, so any caller at the same moment gets the same angle without shared state.
 */
package com.bratetia.x3widget.module.motion;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.type.BaseWidgetProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图标 motion 控制器：维护需要刷新的 widget 列表，并统一下发刷新。
 */
public class MotionMgr {
    private static final long LOOP_DURATION_MS = 2000L; // 2 秒完整循环：-2° -> 2° -> -2°

    private static final float MIN_ANGLE = -2.0f;
    private static final float MAX_ANGLE = 2.0f;

    private static MotionMgr instance;

    /**
     * Re-registering an id replaces its type.
     */
    private final Map<Integer, PFWidgetType> widgetTypeByAppWidgetId = new ConcurrentHashMap<>();

    private MotionMgr() {
    }

    public static MotionMgr getInstance() {
        if (instance == null) instance = new MotionMgr();
        return instance;
    }

    public void register(int appWidgetId, PFWidgetType widgetType) {
        if (widgetType == null) return;
        widgetTypeByAppWidgetId.put(appWidgetId, widgetType);
    }

    public void unregister(int appWidgetId) {
        widgetTypeByAppWidgetId.remove(appWidgetId);
    }

    /**
     * 向所有已注册的 widget 下发 motion 刷新（仅 Android 12 及以上）。
     */
    public void dispatch() {
        // Below API 31 nothing is refreshed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        if (widgetTypeByAppWidgetId.isEmpty()) return;
        android.content.Context appCtx = PFSharedPrefBridge.getCachedContext();
        // Skips the whole dispatch when no cached context is available.
        if (appCtx == null) return;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appCtx);
        for (Map.Entry<Integer, PFWidgetType> e : widgetTypeByAppWidgetId.entrySet()) {
            PFWidgetType type = e.getValue();
            if (type == null) continue;
            BaseWidgetProvider.doRefreshRemoteView(appCtx, appWidgetManager, e.getKey(), type, GifPlayerMgr.ACTION.HOME_ICON_MOTION_REFRESH_ACTION);
        }
    }

    /**
     * @return 当前角度（deg，相对 0° 的偏移；-2 ~ 2）
     */
    public float computeAngleDeg() {
        long now = SystemClock.elapsedRealtime();
        // Phase within the loop in [0, 1), e.g. now % 2000 = 500 gives 0.25.
        float t = (now % LOOP_DURATION_MS) / (float) LOOP_DURATION_MS;
        if (t < 0.5f) {
            // First half rises from -2 to 2; t 0.25 maps to x 0.5, easing 0.5, so 0 degrees.
            float tt = easeInOutCubic(t * 2f);
            return MIN_ANGLE + (MAX_ANGLE - MIN_ANGLE) * tt;
        } else {
            float tt = easeInOutCubic((t - 0.5f) * 2f);
            // Second half mirrors the first, falling from 2 back to -2.
            return MAX_ANGLE - (MAX_ANGLE - MIN_ANGLE) * tt;
        }
    }

    private float easeInOutCubic(float x) {
        // Runs 0 to 1 with a slow start and end, e.g. x 0.25 gives 0.0625 and x 0.75 gives 1 -
        // 0.125 / 2 = 0.9375.
        if (x < 0.5f) return 4f * x * x * x;
        float v = -2f * x + 2f;
        return 1f - (v * v * v) / 2f;
    }
}
