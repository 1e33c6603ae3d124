/*
 * Static entry points called from the Unity side to start and stop the notification service, swap
 * the control binder, refresh the notification, request audio focus and run a periodic Update
 * tick. Init fills AudioContext from UnityPlayer.currentActivity once, and must run before the
 * service starts because the service reads those statics. StopAudioService and SetAudioCtrlBinder
 * refuse to act until Init has run. Calls that need the live service go through
 * AudioContext.CurrentService and do nothing while it is null.
 */
package com.bratetia.x3sdk.wwise;

import android.content.Intent;
import android.os.Build;

import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

public class Entry {

    /**
     * Set once Init has filled AudioContext; it is never reset.
     */
    private static boolean isInited = false;

    private static void Init(){
        if(!Entry.isInited){
            AudioContext.CurrentMainActivity = UnityPlayer.currentActivity;
            AudioContext.CurrentServiceClass = AudioCtrlService.class;
            AudioContext.CurrentActivityClass = UnityPlayer.currentActivity.getClass();
            AudioContext.CurrentApplicationContext = UnityPlayer.currentActivity.getApplicationContext();
            X3Log.d("[Notification]", AudioContext.CurrentActivityClass.getName() + "===" + AudioContext.CurrentServiceClass.getName());
            Entry.isInited = true;
        }
    }

    //检查是否允许开启系统通知
    public static boolean CheckNotifySetting() {
        Init();
        return Utils.CheckNotifySetting(AudioContext.CurrentApplicationContext);
    }

    public static void EnterNotifySetting() {
        Init();
    }
    //开启远程通知栏
    public static void StartAudioService() {
        Init();
        // Activity.registerActivityLifecycleCallbacks exists from API 29; unregistering first
        // keeps repeated starts from adding the same callback twice.
        if (Build.VERSION.SDK_INT >= 29) {
            UnityPlayer.currentActivity.unregisterActivityLifecycleCallbacks(audio_callbacks);
            UnityPlayer.currentActivity.registerActivityLifecycleCallbacks(audio_callbacks);
        }
        Intent intent = new Intent(UnityPlayer.currentActivity, AudioContext.CurrentServiceClass);
        intent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        intent.setAction("action.startforeground");
        // Android 8 and later require startForegroundService here, after which the service is
        // expected to call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UnityPlayer.currentActivity.startForegroundService(intent);
        } else {
            UnityPlayer.currentActivity.startService(intent);
        }
    }
    public static void StopAudioService() {
        if (!Entry.isInited) {
            X3Log.e("[Notification]", "==StopAudioService-还没有启动服务StartAudioService==");
            return;
        }
        // Clearing the static here keeps UpdateRemote and RequestFocus from reaching a stopped
        // service.
        if (AudioContext.CurrentService != null) {
            ((AudioCtrlService) AudioContext.CurrentService).StopAudioService();
            AudioContext.CurrentService = null;
        }
    }

    public static void SetAudioCtrlBinder(IAudioCtrlBinder binder) {
        if (!Entry.isInited) {
            X3Log.e("[Notification]", "==SetAudioCtrlBinder-还没有启动服务StartAudioService==");
            return;
        }
        AudioCtrl.getInstance().setBinder(binder);
    }
    //进行定时器相关处理----------------------------

    private static Runnable mRunnable = null;

    /**
     * Creates the tick runnable once so every OpenTimer reuses the same instance; it looks up the
     * binder on each run, so a later SetAudioCtrlBinder takes effect on the next tick.
     */
    private static Runnable GetRunnable() {
        if (Entry.mRunnable == null) {
            Entry.mRunnable = new Runnable() {
                @Override
                public void run() { // 由handler在主线程执行
                    AudioCtrl.getInstance().getBinder().Update();
                }
            };
        }
        return mRunnable;
    }

    public static void OpenTimer(long period) {
        X3Log.d("[Notification]", "===OpenTimer===" + period);
        Init();
        // No initial delay; TimerMgr turns a non-positive period into 20 ms and restarts any timer
        // that is already running.
        TimerMgr.GetInstance().OpenTimer(GetRunnable(), 0, period);
    }

    public static void CloseTimer() {
        TimerMgr.GetInstance().CloseTimer();
    }

    /**
     * Registered on the current activity by StartAudioService.
     */
    static final ActivityLifecycleDelegate audio_callbacks = new ActivityLifecycleDelegate();
    public static void UpdateRemote() {
        if (AudioContext.CurrentService != null) {
            ((AudioCtrlService) AudioContext.CurrentService).UpdateForegroundService();
        }
    }
    public static void RequestFocus() {
        if (AudioContext.CurrentService !=null) {
            ((AudioCtrlService) AudioContext.CurrentService).RequestFocus();
        }
    }
}
