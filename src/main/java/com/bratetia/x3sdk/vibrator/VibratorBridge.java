/*
 * Plays haptic buzzes in repeated groups from one Unity call, driven by a 1 ms fixed-rate Timer
 * whose task advances shared static counters. Play resets all state, picks a short pattern by
 * intensity, buzzes once at once and starts the timer; each tick then waits for the pattern to
 * end, waits TimeInterval seconds, buzzes again until RepeatCount buzzes are done, waits
 * GroupTimeInterval seconds, and starts the next group. Stop cancels the task, timer and
 * vibration, and the class lock guards the shared state.
 */
package com.bratetia.x3sdk.vibrator;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class VibratorBridge {
    //------------------------------------------------
    public static int VIBRATOR_INTENSITY_LIGHT = 0;
    public static int VIBRATOR_INTENSITY_MEDIUM = 1;
    public static int VIBRATOR_INTENSITY_HEAVY = 2;
    //------------------------------------------------
    private static Timer m_Timer = null;
    private static TimerTask m_TimerTask = null;
    /**
     * Seconds added per tick; it matches the 1 ms period set in Play, so every interval is counted
     * in seconds on the assumption that ticks run on time.
     */
    public static float m_DeltaTime = 0.001f;
    private static Vibrator m_Vibrator = null;
    /**
     * Patterns are {off delay, on time} in milliseconds, so light is an immediate 50 ms buzz.
     */
    private static long[] m_PatternLight = new long[]{0, 50};
    private static long[] m_PatternMedium = new long[]{0, 100};
    private static long[] m_PatternHeavy = new long[]{0, 300};
    //------------------------------------------------
    private static float m_TimeInterval = 0.0f;
    private static float m_TimeIntervalDelta = 0.0f;
    private static float m_GroupTimeInterval = 0.0f;
    private static float m_GroupTimeIntervalDelta = 0.0f;
    private static long m_RepeatCount = 1;
    private static long m_RepeatTotalCount = 0;
    private static long m_GroupRepeatCount = 0;
    private static long m_GroupRepeatTotalCount = 0;
    private static float m_PatternDuration = 0.0f;
    private static float m_PatternDeltaTime = 0.0f;
    private static long[] m_Pattern = null;
    private static int m_VibratorIntensity = 0;
    private static boolean m_SystemSoundComplete = false;
    private static boolean m_IsGroupFinish = false;

    public static void Log(String Info) {
        {
            Log.d("[X3Vibrator]", Info);
        }
    }

    public static synchronized void Play(int X3VibratorIntensity, float TimeInterval, long RepeatCount, float GroupTimeInterval, long GroupRepeatCount) {
        Log("[X3Vibrator]Play");
        // Stopping first nulls the old Timer, so GetTimer builds a new one; a cancelled Timer
        // cannot schedule again.
        Stop();
        //------------------------------------------------
        m_VibratorIntensity = X3VibratorIntensity;
        m_TimeInterval = TimeInterval;
        m_RepeatTotalCount = RepeatCount;
        m_GroupTimeInterval = GroupTimeInterval;
        m_GroupRepeatTotalCount = GroupRepeatCount;
        m_RepeatCount = 1;
        m_GroupRepeatCount = 0;
        m_TimeIntervalDelta = 0;
        m_GroupTimeIntervalDelta = 0;
        m_PatternDeltaTime = 0;
        m_SystemSoundComplete = false;
        m_IsGroupFinish = false;
        //------------------------------------------------
        Activity act = UnityPlayer.currentActivity;
        m_Vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        if (!m_Vibrator.hasVibrator()) {
            Log("[X3Vibrator]No X3Vibrator");
            return;
        }
        //------------------------------------------------
        if (m_VibratorIntensity == VIBRATOR_INTENSITY_MEDIUM) {
            m_Pattern = m_PatternMedium;
        } else if (m_VibratorIntensity == VIBRATOR_INTENSITY_HEAVY) {
            m_Pattern = m_PatternHeavy;
        } else {
            // Any intensity other than 1 or 2, including negatives, plays the light pattern.
            m_Pattern = m_PatternLight;
        }
        // Sum of delay and on time in seconds, e.g. light gives (0 + 50) * 0.001 = 0.05, so 50
        // ticks pass before gap timing starts.
        m_PatternDuration = (m_Pattern[0] + m_Pattern[1]) * 0.001f;
        //------------------------------------------------
        GetTimer().scheduleAtFixedRate(GetTimerTask(), 0, 1);
        SystemSoundPlay();
    }

    public static Timer GetTimer() {
        if (m_Timer == null) {
            m_Timer = new Timer();
        }
        return m_Timer;
    }

    public static TimerTask GetTimerTask() {
        if (m_TimerTask != null) {
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
        m_TimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (VibratorBridge.class) {
                // A task replaced by a later Play may still run once; it returns here so only the
                // current task changes state.
                if (m_TimerTask != this) {
                    return;
                }
                // First phase: count the pattern's playing time so each gap is measured from the
                // end of a buzz.
                if (m_SystemSoundComplete == false) {
                    m_PatternDeltaTime += m_DeltaTime;
                    if (m_PatternDeltaTime >= m_PatternDuration) {
                        m_PatternDeltaTime = 0;
                        m_SystemSoundComplete = true;
                    }
                    return;
                }
                if (m_IsGroupFinish) {
                    m_GroupTimeIntervalDelta = m_GroupTimeIntervalDelta + m_DeltaTime;
                    if (m_GroupTimeIntervalDelta >= m_GroupTimeInterval) {
                        m_GroupRepeatCount++;
                        // A negative total repeats groups forever. With 0 or 1 the first group gap
                        // ends playback, so one group plays; with 2 the count reaches 2 after the
                        // second group.
                        if (m_GroupRepeatTotalCount >= 0 && m_GroupRepeatCount >= m_GroupRepeatTotalCount) {
                            Stop();
                            return;
                        }
                        m_GroupTimeIntervalDelta = 0;
                        // Reset to 0, not 1. The next group has no immediate buzz; its first buzz
                        // comes after one TimeInterval and raises the count to 1.
                        m_RepeatCount = 0;
                        m_TimeIntervalDelta = 0;
                        m_IsGroupFinish = false;
                        Log("[X3Vibrator]下一组震动开始\n");
                    }
                }
                if (m_IsGroupFinish == false) {
                    m_TimeIntervalDelta = m_TimeIntervalDelta + m_DeltaTime;
                    Log("" + m_TimeIntervalDelta);
                    // Strict comparison, so each gap lasts slightly more than TimeInterval.
                    if (m_TimeIntervalDelta > m_TimeInterval) {
                        m_RepeatCount++;
                        // A negative total never ends a group. Example with RepeatCount 3: the
                        // count goes 1 (Play), 2, 3 with a buzz each, then 4 exceeds 3 and ends
                        // the group after three buzzes.
                        if (m_RepeatTotalCount >= 0 && m_RepeatCount > m_RepeatTotalCount) {
                            m_IsGroupFinish = true;
                            Log("[X3Vibrator]当前组震动完成\n");
                            return;
                        }
                        m_TimeIntervalDelta = 0;
                        m_SystemSoundComplete = false;
                        SystemSoundPlay();
                    }
                }
                }
            }
        };
        return m_TimerTask;
    }

    /**
     * Synchronized on the class, so when the task calls it while holding that lock the call
     * re-enters without blocking.
     */
    public static synchronized void Stop() {
        Log("[X3Vibrator]Stop");
        if (m_TimerTask != null) {
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        if (m_Vibrator != null) {
            m_Vibrator.cancel();
        }
    }

    public static void SystemSoundPlay() {
        Log("[X3Vibrator]SystemSoundPlay");
        // A repeat index of -1 plays the pattern once; this relies on m_Pattern and m_Vibrator
        // already set by Play.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            m_Vibrator.vibrate(m_Pattern, -1);
        } else {
            // API 26
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(m_Pattern, -1);
            m_Vibrator.vibrate(vibrationEffect);
        }
    }
}
