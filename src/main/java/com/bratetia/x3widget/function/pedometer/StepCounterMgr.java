/*
 * Counts today's steps from the device's cumulative step-counter sensor and persists them through
 * PFSharedPrefBridge so pedometer widgets can show them. A lazily created singleton registers
 * itself as the sensor listener in start, and onSensorChanged maps the sensor's running total to a
 * daily count as steps = offset + (total - base), where base is the sensor total at the last
 * reference point and offset is the count already reached there. Day, base, offset and steps are
 * mirrored in memory fields and written to preferences on a throttled schedule, on a manual set,
 * on day rollover and when a flush completes. requestManualRefresh runs a sensor flush on a worker
 * thread, and onFlushCompleted force-saves and clears the flush state.
 */
package com.bratetia.x3widget.function.pedometer;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.PFFunctionType;
import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.PFWidgetBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.util.WidgetUtil;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 计步管理器，基于系统 Step Counter 传感器统计今日步数。
 * 通过累计 base/offset 保证系统传感器重置后，当天步数仍可连续增长。
 */
public class StepCounterMgr implements SensorEventListener2 {

    private static final String TAG = "StepCounterMgr";
    /**
     * Preference keys for the persisted state: the day key as a YYYYMMDD int, the base sensor
     * total, the offset count and the computed steps; every save path writes all four together.
     */
    private static final String KEY_DAY = "widget_step_counter_day";
    private static final String KEY_BASE = "widget_step_counter_base";
    private static final String KEY_OFFSET = "widget_step_counter_offset";
    private static final String KEY_STEPS = "widget_step_counter_steps";

    /**
     * After this much time, a flush that never completed stops blocking a new
     * requestManualRefresh.
     */
    private static final long FLUSH_TIMEOUT_MS = 5000;  // flush 超时时间：5 秒
    /**
     * With lastSavedSteps at 100, a new count of 109 is not written unless TIME_THRESHOLD has
     * passed since the last save, while 110 is written.
     */
    private static final int STEP_THRESHOLD = 10;  // 步数变化阈值：10 步
    private static final long TIME_THRESHOLD = 60000;  // 时间阈值：60 秒，作为兜底

    private SensorManager sensorManager;
    private Sensor stepCounterSensor;
    private boolean started = false;
    private Context cachedContext; // 缓存 Application Context，用于广播

    /**
     * -1 means no count is known in memory yet, so getTodaySteps and setTodaySteps fall back to
     * the stored value.
     */
    private int todaySteps = -1;
    /**
     * Set by setTodaySteps; the next sensor event on the same day takes its own total as the new
     * base, so the manual value becomes the origin for further counting.
     */
    private int pendingManualSetSteps = -1;
    private int pendingManualSetDayKey = -1;
    private int lastEventDayKey = -1;
    /**
     * Day of the flush that is in flight, used by onFlushCompleted to stamp the saved day; -1 when
     * no flush is pending.
     */
    private int lastManualRefreshRequestDayKey = -1;
    /**
     * -1 forces the next throttled save regardless of the thresholds.
     */
    private volatile int lastSavedSteps = -1;  // 上次保存的步数
    private volatile long lastSaveTime = 0;    // 上次保存的时间
    private volatile boolean flushInProgress = false;  // flush 是否正在进行
    private long flushStartTimeMs = 0;  // flush 开始时间（用于超时检测）
    private ExecutorService executorService;  // 复用的线程池，避免每次 flush 都创建新线程

    /**
     * 内部状态缓存（避免频繁 SharedPreferences 读取）
     */
    private int cachedSavedDay = -1;
    /**
     * -1 means no base yet; the first sensor event then adopts its total as the base.
     */
    private int cachedSavedBase = -1;
    private int cachedSavedOffset = 0;

    private static volatile StepCounterMgr instance;

    /**
     * Double-checked lazy creation; the volatile field lets other threads see a fully built
     * instance.
     */
    public static StepCounterMgr getInstance() {
        if (instance == null) {
            synchronized (StepCounterMgr.class) {
                if (instance == null) {
                    instance = new StepCounterMgr();
                }
            }
        }
        return instance;
    }

    private StepCounterMgr() {
    }

    /**
     * 启动传感器监听
     */
    public synchronized void start(Context context) {
        // started becomes true only after a successful registration, so every early return leaves
        // the next call free to retry.
        if (started || context == null) {
            return;
        }

        Context appContext = context.getApplicationContext();

        // 动态权限检查（Android 10+ 需要 ACTIVITY_RECOGNITION）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int perm = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACTIVITY_RECOGNITION);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                X3Log.e(TAG, "ACTIVITY_RECOGNITION permission not granted, use cached steps");
                started = false;
                return;
            }
        }

        SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorManager;
        if (sensorManager == null) {
            X3Log.e(TAG, "SensorManager is null");
            started = false;
            return;
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        this.stepCounterSensor = sensor;
        if (sensor == null) {
            X3Log.e(TAG, "TYPE_STEP_COUNTER not supported");
            started = false;
            return;
        }

        // When the stored day is today, the count and base/offset are resumed from preferences;
        // otherwise counting restarts at zero with no base. lastSavedSteps is aligned with what is
        // already stored so the throttle measures change from there.
        int currentDay = getCurrentDayKey();
        int savedDay = PFSharedPrefBridge.getIntData(KEY_DAY);
        if (savedDay == currentDay) {
            todaySteps = Math.max(0, PFSharedPrefBridge.getIntData(KEY_STEPS));
            cachedSavedDay = currentDay;
            cachedSavedBase = PFSharedPrefBridge.getIntData(KEY_BASE);
            cachedSavedOffset = Math.max(0, PFSharedPrefBridge.getIntData(KEY_OFFSET));
            // 初始化保存状态：应用重启后，记录当前步数作为基准
            lastSavedSteps = todaySteps;
        } else {
            todaySteps = 0;
            cachedSavedDay = currentDay;
            cachedSavedBase = -1;
            cachedSavedOffset = 0;
            lastSavedSteps = 0;
        }
        lastEventDayKey = currentDay;

        // The application context is cached below even if registration fails, so setTodaySteps can
        // still broadcast.
        boolean ok = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (!ok) {
            X3Log.e(TAG, "registerListener TYPE_STEP_COUNTER failed");
        }
        // 缓存 Application Context 用于广播
        this.cachedContext = appContext;
        started = ok;
    }

    /**
     * 检查运行时权限（Android 10+ 需要 ACTIVITY_RECOGNITION）
     */
    public boolean isPermissionGranted(Context context) {
        // Below Android 10 step counting needs no runtime grant, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        Context appContext = context.getApplicationContext();
        int perm = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACTIVITY_RECOGNITION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls start on every read so the listener gets registered as soon as a context and the
     * permission are available.
     */
    public synchronized int getTodaySteps(Context context) {
        start(context);
        int currentDay = getCurrentDayKey();
        // On a new day the stored and cached state is reset to zero with base -1, so the next
        // sensor event rebases on its own total.
        if (cachedSavedDay != currentDay) {
            // 日期变化，清零
            PFSharedPrefBridge.setData(KEY_DAY, currentDay);
            PFSharedPrefBridge.setData(KEY_STEPS, 0);
            PFSharedPrefBridge.setData(KEY_BASE, -1);
            PFSharedPrefBridge.setData(KEY_OFFSET, 0);
            cachedSavedDay = currentDay;
            cachedSavedBase = -1;
            cachedSavedOffset = 0;
            todaySteps = 0;
            lastEventDayKey = currentDay;
            return 0;
        }
        if (todaySteps >= 0) {
            return todaySteps;
        }
        // 内存中无步数时从 SP 读取
        return Math.max(0, PFSharedPrefBridge.getIntData(KEY_STEPS));
    }

    /**
     * 设置今日步数。
     * 会重新校准 base/offset，使当前传感器值映射到目标步数。
     */
    public boolean setTodaySteps(Context context, int steps) {
        if (steps < 0) {
            X3Log.e(TAG, "setTodaySteps rejected: steps=" + steps);
            return false;
        }
        Context appContext = context != null ? context.getApplicationContext() : null;
        int currentDay = getCurrentDayKey();
        synchronized (this) {
            if (appContext != null) {
                cachedContext = appContext;
            }
            // Cached values are preferred; preferences are read only when the cache holds its
            // unset value.
            int savedDay = cachedSavedDay > 0 ? cachedSavedDay : PFSharedPrefBridge.getIntData(KEY_DAY);
            int savedBase = cachedSavedBase >= 0 ? cachedSavedBase : PFSharedPrefBridge.getIntData(KEY_BASE);
            int savedOffset = Math.max(0, cachedSavedOffset);
            int currentSteps = todaySteps >= 0 ? todaySteps : Math.max(0, PFSharedPrefBridge.getIntData(KEY_STEPS));

            if (savedDay != currentDay) {
                currentSteps = 0;
                savedOffset = 0;
                savedBase = -1;
            }

            // The base is moved forward by the steps counted since the last calibration: base
            // 5000, offset 200 and 350 current steps give 5150. With no base it stays -1 and is
            // clamped to 0 below.
            int newBase = savedBase >= 0 ? savedBase + Math.max(0, currentSteps - savedOffset) : -1;
            newBase = Math.max(0, newBase);

            PFSharedPrefBridge.setData(KEY_DAY, currentDay);
            PFSharedPrefBridge.setData(KEY_BASE, newBase);
            PFSharedPrefBridge.setData(KEY_OFFSET, steps);
            PFSharedPrefBridge.setData(KEY_STEPS, steps);

            cachedSavedDay = currentDay;
            cachedSavedBase = newBase;
            cachedSavedOffset = steps;
            todaySteps = steps;
            // The next sensor event replaces this base with its own total, so the stored newBase
            // only matters until then.
            pendingManualSetSteps = steps;
            pendingManualSetDayKey = currentDay;
            lastEventDayKey = currentDay;
            // The new value was just written, so the throttle counts change from it.
            lastSavedSteps = steps;
            lastSaveTime = System.currentTimeMillis();
        }

        X3Log.d(TAG, "setTodaySteps: steps=" + steps);
        // Broadcast happens outside the lock so widget updates do not hold the manager's monitor.
        broadcastPedometerUpdate();
        return true;
    }

    /**
     * 主动触发一次传感器 flush，以刷新并保存步数。
     */
    public boolean requestManualRefresh(Context context) {
        start(context);
        final SensorManager currentSensorManager;
        final ExecutorService currentExecutor;
        synchronized (this) {
            if (sensorManager == null || stepCounterSensor == null || !started) {
                return false;
            }
            // Only one flush may be outstanding; one older than FLUSH_TIMEOUT_MS is treated as
            // lost and its state is dropped.
            if (flushInProgress) {
                long elapsed = System.currentTimeMillis() - flushStartTimeMs;
                if (elapsed <= FLUSH_TIMEOUT_MS) {
                    X3Log.d(TAG, "requestManualRefresh: flush already in progress, rejecting duplicate request");
                    return false;
                }
                X3Log.d(TAG, "requestManualRefresh: previous flush timed out, allow retry");
                flushInProgress = false;
                lastManualRefreshRequestDayKey = -1;
            }
            flushInProgress = true;
            flushStartTimeMs = System.currentTimeMillis();
            // Records the request day so onFlushCompleted saves under that day.
            lastManualRefreshRequestDayKey = getCurrentDayKey();
            if (executorService == null || executorService.isShutdown()) {
                // A single worker thread is created lazily and recreated if it has been shut down.
                executorService = Executors.newSingleThreadExecutor(r -> new Thread(r, "StepCounter-FlushWorker"));
            }
            // References are copied under the lock so the worker does not read the shared fields.
            currentSensorManager = sensorManager;
            currentExecutor = executorService;
        }

        try {
            // SensorManager.flush asks the sensor to deliver pending events and then call
            // onFlushCompleted on this listener.
            currentExecutor.execute(() -> {
                boolean flushAccepted = false;
                try {
                    flushAccepted = currentSensorManager.flush(this);
                    if (!flushAccepted) {
                        X3Log.d(TAG, "requestManualRefresh: flush() returned false");
                    } else {
                        X3Log.d(TAG, "requestManualRefresh: flush sent to sensor manager");
                    }
                } catch (Throwable t) {
                    X3Log.e(TAG, "requestManualRefresh: flush() threw exception|" + t);
                } finally {
                    // When the flush was not accepted, the in-progress state is cleared here so
                    // later requests are not blocked for the whole timeout.
                    if (!flushAccepted) {
                        synchronized (StepCounterMgr.this) {
                            flushInProgress = false;
                            flushStartTimeMs = 0;
                            lastManualRefreshRequestDayKey = -1;
                        }
                    }
                }
            });
            // true means the flush task was queued, not that the flush succeeded.
            return true;
        } catch (RejectedExecutionException e) {
            X3Log.e(TAG, "requestManualRefresh: task rejected, executor was shutting down");
            synchronized (this) {
                flushInProgress = false;
                flushStartTimeMs = 0;
                lastManualRefreshRequestDayKey = -1;
            }
            return false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }
        // The step counter reports a running total as a float; it is truncated to int for the
        // arithmetic below.
        int sensorTotal = (int) event.values[0];
        int currentDay = getCurrentDayKey();
        int beforeSteps;
        int savedDay;
        int savedBase;
        int savedOffset;
        int steps;

        synchronized (this) {
            beforeSteps = todaySteps;
            savedDay = cachedSavedDay;
            savedBase = cachedSavedBase;
            savedOffset = cachedSavedOffset;

            // A pending manual set rebases on this event: offset becomes the manual value and base
            // this total, so this event yields exactly the manual count; lastSavedSteps -1 forces
            // it to be saved.
            if (pendingManualSetSteps >= 0 && pendingManualSetDayKey == currentDay) {
                savedOffset = pendingManualSetSteps;
                savedBase = sensorTotal;
                savedDay = currentDay;
                pendingManualSetSteps = -1;
                pendingManualSetDayKey = -1;
                lastSavedSteps = -1;
            } else if (savedDay != currentDay) {
                savedDay = currentDay;
                savedBase = sensorTotal;
                savedOffset = 0;
                pendingManualSetSteps = -1;
                pendingManualSetDayKey = -1;
            } else if (savedBase <= 0) {
                savedBase = sensorTotal;
                savedOffset = Math.max(0, savedOffset);
            } else if (sensorTotal < savedBase) {
                savedOffset = Math.max(0, beforeSteps);
                savedOffset = Math.max(0, savedOffset);
                savedBase = sensorTotal;
            }

            // Offset 200, base 5000, total 5150 gives 350 steps.
            steps = Math.max(0, savedOffset + (sensorTotal - savedBase));
            todaySteps = steps;
            lastEventDayKey = currentDay;
            cachedSavedDay = savedDay;
            cachedSavedBase = savedBase;
            cachedSavedOffset = savedOffset;
        }

        // 优化的节流策略：按步数变化或时间阈值触发保存
        boolean isSaved = saveStepDataWithThrottle(savedDay, savedBase, savedOffset, steps);
        
        // 只有在步数变化且保存成功时才广播
        if (beforeSteps != steps && isSaved) {
            // Broadcast only when the count changed and was written, so widgets read an up-to-date
            // stored value.
            broadcastPedometerUpdate();
        }
    }

    /**
     * 优化的保存数据方法，根据步数变化或时间阈值触发保存。
     * 避免频繁写入 SP，降低 I/O 开销。
     *
     * @return true 表示数据已保存，false 表示未达到保存条件
     */
    private boolean saveStepDataWithThrottle(int savedDay, int savedBase, int savedOffset, int steps) {
        // A first unlocked check avoids taking the lock for events that would not be written.
        long now = System.currentTimeMillis();
        
        // 快速判断：是否需要保存
        if (Math.abs(steps - lastSavedSteps) >= STEP_THRESHOLD || 
            (now - lastSaveTime) > TIME_THRESHOLD ||
            lastSavedSteps < 0) {
            // Under the lock the snapshot must still match the cache, since a newer event or
            // manual set may have replaced it, and the thresholds are checked again because
            // another thread may have saved meanwhile.
            synchronized (this) {
                // Values computed before a newer update to the cached state are not written.
                if (savedDay != cachedSavedDay || savedBase != cachedSavedBase
                        || savedOffset != cachedSavedOffset || steps != todaySteps) {
                    return false;
                }
                // 双重检查，避免竞态条件
                now = System.currentTimeMillis();
                if (Math.abs(steps - lastSavedSteps) >= STEP_THRESHOLD || 
                    (now - lastSaveTime) > TIME_THRESHOLD ||
                    lastSavedSteps < 0) {
                    PFSharedPrefBridge.setData(KEY_DAY, savedDay);
                    PFSharedPrefBridge.setData(KEY_BASE, savedBase);
                    PFSharedPrefBridge.setData(KEY_OFFSET, savedOffset);
                    PFSharedPrefBridge.setData(KEY_STEPS, steps);
                    lastSavedSteps = steps;
                    lastSaveTime = now;
                    return true;  // 数据已保存
                }
            }
        }
        return false;  // 未达到保存条件
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不需要处理精度变化
    }

    @Override
    public void onFlushCompleted(Sensor sensor) {
        // Flush completions for other sensors are ignored.
        if (sensor == null || sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        int flushedSteps;
        int beforeSavedSteps;
        int beforeSavedDay;
        int flushedDay;
        synchronized (this) {
            // When the listener is not running, only the flush state is cleared and nothing is
            // written.
            if (!started) {
                flushInProgress = false;
                flushStartTimeMs = 0;
                lastManualRefreshRequestDayKey = -1;
                return;
            }
            flushedSteps = Math.max(0, todaySteps);
            // The saved day is the request's day, else the last event's day, else the cached day,
            // falling back to today's key when none is positive.
            flushedDay = lastManualRefreshRequestDayKey > 0 ? lastManualRefreshRequestDayKey : lastEventDayKey > 0 ? lastEventDayKey : cachedSavedDay;
            int flushedBase = cachedSavedBase;
            int flushedOffset = Math.max(0, cachedSavedOffset);
            beforeSavedSteps = lastSavedSteps;
            beforeSavedDay = cachedSavedDay;

            if (flushedDay <= 0) {
                flushedDay = getCurrentDayKey();
            }
            // An unset base is stored as 0, matching setTodaySteps; onSensorChanged treats 0 as no
            // base.
            if (flushedBase < 0) {
                flushedBase = 0;
            }

            // Unlike onSensorChanged, this write ignores the throttle thresholds.
            PFSharedPrefBridge.setData(KEY_DAY, flushedDay);
            PFSharedPrefBridge.setData(KEY_BASE, flushedBase);
            PFSharedPrefBridge.setData(KEY_OFFSET, flushedOffset);
            PFSharedPrefBridge.setData(KEY_STEPS, flushedSteps);

            lastSavedSteps = flushedSteps;
            lastSaveTime = System.currentTimeMillis();
            lastManualRefreshRequestDayKey = -1;
            flushInProgress = false;
            flushStartTimeMs = 0;
        }
        X3Log.d(TAG, "onFlushCompleted: force saved steps=" + flushedSteps);
        // 步数或日期有变化时通知 widget
        if (beforeSavedSteps != flushedSteps || beforeSavedDay != flushedDay) {
            // Widgets are notified only when the saved steps or day differ from what was saved
            // before.
            broadcastPedometerUpdate();
        }
    }

    /**
     * 广播计步更新，通知 widget 刷新步数。
     * 自动遍历所有已放置的 Pedometer widget 并逐一发送广播。
     */
    private void broadcastPedometerUpdate() {
        // The context is read under the lock and the broadcast loop runs without it.
        final Context contextRef;
        synchronized (this) {
            contextRef = cachedContext;
        }
        if (contextRef == null) {
            return;
        }
        // 获取所有计步 widget 的 appWidgetId 列表
        List<Integer> pedometerWidgetIds = LocalDataMgr.getInstance().getAppWidgetIdListByFunctionType(PFFunctionType.Pedometer);
        // Each pedometer widget gets an update intent aimed at the provider class for its widget
        // type, carrying its own widget id.
        for (int appWidgetId : pedometerWidgetIds) {
            String widgetKey = LocalDataMgr.getInstance().getWidgetLocalDataIdByAppWidgetId(appWidgetId);
            // Widgets without a local data key are skipped, since their provider class cannot be
            // resolved.
            if (widgetKey == null || widgetKey.isEmpty()) {
                continue;
            }
            PFWidgetType widgetType = WidgetUtil.getWidgetTypeByKey(widgetKey);
            Intent pedometerIntent = new Intent(contextRef, WidgetUtil.getWidgetProviderClass(widgetType));
            pedometerIntent.setAction(PFWidgetBridge.ACTION_X3WIDGET_UPDATE);
            pedometerIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            contextRef.sendBroadcast(pedometerIntent);
        }
    }

    /**
     * 获取当前日期的唯一标识（用于判断是否新的一天）。
     * 格式：YYYYMMDD
     */
    private int getCurrentDayKey() {
        // Uses the default time zone, so the day changes at local midnight; Calendar months start
        // at 0, hence the +1.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
