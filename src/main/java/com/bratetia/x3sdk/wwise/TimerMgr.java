/*
 * Lazily created singleton that drives one repeating java.util.Timer. On each tick it posts the
 * stored Runnable to a main-looper Handler, so the work runs on the main thread and not on the
 * timer's background thread. OpenTimer stores the runnable and schedules the task. CloseTimer
 * cancels and drops both the timer and the task, so the next OpenTimer builds new ones.
 */
package com.bratetia.x3sdk.wwise;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class TimerMgr {
    /**
     * Timer一个计划在后台线程里执行相应任务的工具集合，我们可以用它来规划明确需求的任务，
     * 也可以安排延迟和周期性的任务。
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Runnable mRunnable;
    private Handler mHandler;
    private boolean isRunning = false;
    private static TimerMgr _instance;
    private TimerMgr(){

    }
    public static TimerMgr GetInstance() {
        if (_instance == null) {
            _instance = new TimerMgr();
        }
        return _instance;
    }

    private Timer GetTimer(){
        if(this.mTimer == null){
            this.mTimer = new Timer();
        }
        return this.mTimer;
    }
    private TimerTask GetTask(){
        if(this.mTimerTask == null){
            this.mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Reads mRunnable at each tick, so the runnable last passed to OpenTimer is
                    // the one posted.
                    TimerMgr.this.GetHandler().post(mRunnable);
                }
            };
        }
        return this.mTimerTask;
    }
    private Handler GetHandler(){
        if(this.mHandler == null){
            this.mHandler = new Handler(Looper.getMainLooper());
        }
        return this.mHandler;
    }
    public void OpenTimer(Runnable runnable,long delayMilliseconds, long periodMilliseconds){
        if(runnable == null){
            return;
        }
        this.mRunnable = runnable;
        if(delayMilliseconds < 0){
            delayMilliseconds = 0;
        }
        // Example: OpenTimer(r, -5, 0) schedules with a delay of 0 and a period of 20 ms.
        if(periodMilliseconds<=0){
            periodMilliseconds = 20;
        }
        // A TimerTask cannot be scheduled twice, so a running timer is closed first and GetTimer
        // and GetTask then create fresh objects.
        if(this.isRunning){
            this.CloseTimer();
        }
        this.isRunning = true;
        GetTimer().schedule(GetTask(), delayMilliseconds,periodMilliseconds);
    }
    public void CloseTimer(){
        TimerTask task = this.mTimerTask;
        if(task != null){
            task.cancel(); // 将原任务从队列中移除
            this.mTimerTask = null;
        }
        Timer timer = this.mTimer;
        if(timer != null){
            // isRunning is reset only here, when a timer existed.
            this.isRunning = false;
            timer.cancel();
            timer.purge(); // 从计时器队列中移除所有已取消的任务
            this.mTimer = null;
        }
    }
}
