/*
 * Runs a foreground service that shows a custom media notification with play/pause and close
 * buttons, and forwards those taps to the current IAudioCtrlBinder held by AudioCtrl. Display data
 * arrives as flat key/value string arrays, either from the binder's GetDatas or from the toggle
 * handler. Those pairs are merged into extraHashTable, which UpdateNotification reads to fill both
 * the collapsed and expanded RemoteViews before startForeground posts the result. Notification
 * buttons come back into onStartCommand as intent actions, and a receiver registered at runtime
 * re-posts the notification on screen and power events. The created instance is published in the
 * static AudioContext.CurrentService so Entry can reach it.
 */
package com.bratetia.x3sdk.wwise;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bratetia.x3sdk.R;
import com.bratetia.x3sdk.common.MD5Util;
import com.bratetia.x3sdk.common.ResUtil;
import com.bratetia.x3sdk.common.StringUtil;
import com.bratetia.x3sdk.common.X3Log;

import java.util.HashMap;

public class AudioCtrlService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reusable two-slot key/value buffer that the play/pause toggle fills with a PlayState entry
     * before passing it to sendNotify.
     */
    private final String[] _sharedInfos = new String[]{
            "",
            ""
    };

    /**
     * Flips on each play/pause tap, and UpdateNotification sets it again whenever a PlayState of
     * Play or Pause is applied.
     */
    private boolean isPlaying = true; // 默认开始就设置为播放状态
    /**
     * Accumulated notification data: each sendNotify merges new pairs in, so keys that are not
     * resent keep their last value until StopAudioService clears the table.
     */
    private HashMap<String, String> extraHashTable = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate方法最好不要阻塞，不然会出现ANR
        // 锁屏、开机等通知的监听，建议放在这里
        registerLockerReceiver();
        // Publishes this instance for Entry.StopAudioService, UpdateRemote and RequestFocus, which
        // do nothing while the static is null.
        AudioContext.CurrentService = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        X3Log.d("[Notification]", "onDestroy-AudioCtrlService已销毁, LockerReceiver广播终止");
        // The receiver is removed first so no screen or power broadcast can re-post the
        // notification during teardown.
        unregisterLockerReceiver();
        // Stops the binder and foreground state on the instance held in the shared static, then
        // clears it so Entry no longer calls into a destroyed service.
        if (AudioContext.CurrentService != null) {
            AudioCtrlService service = (AudioCtrlService) AudioContext.CurrentService;
            if (service != null) {
                service.StopAudioService();
            }
            AudioContext.CurrentService = null;
        }
    }

    public void SetPlayState(boolean state) {
        isPlaying = state;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        X3Log.d("[Notification]", "onStartCommand" + System.currentTimeMillis());
        // A null intent or a missing action leaves nothing to dispatch; START_NOT_STICKY keeps the
        // system from recreating the service after it is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return START_NOT_STICKY;
        }
        // Actions come from Entry.StartAudioService and from the notification's own PendingIntents
        // built in sendNotify.
        if (action.equals("action.startforeground")) {

            X3Log.i("[Notification]", "Received Start Foreground Intent ");

            StartForegroundService();

        } else if (action.equals("action.playorpause")) {

            X3Log.i("[Notification]", "Clicked Play-Pause");

            // Flips the state first, then tells the binder the new state and pushes only the
            // PlayState pair; Name, Title and Image stay as stored in extraHashTable.
            isPlaying = !isPlaying;
            // 更新状态
            if (isPlaying) {
                AudioCtrl.getInstance().getBinder().Play();
                _sharedInfos[0] = "PlayState";
                _sharedInfos[1] = "Play";
            } else {
                AudioCtrl.getInstance().getBinder().Pause();
                _sharedInfos[0] = "PlayState";
                _sharedInfos[1] = "Pause";
            }
            // sendNotify merges this pair and rebuilds the whole notification, which also swaps
            // the play/pause drawable.
            SelfUpdateForegroundService(_sharedInfos);

        } else if (action.equals("action.stopforeground")) {

            X3Log.i("[Notification]", "Received Stop Foreground Intent");

            // Reached from the close button and also from dismissing the notification, because the
            // delete intent carries the same action.
            StopAudioService();

        } else if (action.equals("action.main")) {
            // Copies the incoming intent, extras included, and retargets it at the launcher
            // activity so the app is brought to the front from the service.
            Intent newIntent = new Intent(intent);
            newIntent.setClassName(getApplicationContext(), GetCurrentActivityAliasName());
            newIntent.addCategory("android.intent.category.LAUNCHER");
            newIntent.setAction("android.intent.action.MAIN");
            // setFlags replaces any flags copied from the incoming intent.
            newIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            );
            getApplicationContext().startActivity(newIntent);
        }

        return START_NOT_STICKY;
    }

    private void StartForegroundService() {
        // Logs a captured stack trace to show which path, the start intent or LockerReceiver,
        // reached this method.
        X3Log.d("[Notification]", "==StartForegroundService==" + System.currentTimeMillis() + Log.getStackTraceString(new Exception()));
        IAudioCtrlBinder binder = AudioCtrl.getInstance().getBinder();
        // Init is called on every start and on every LockerReceiver event, before GetDatas is
        // read.
        binder.Init();
        UpdateForegroundService();
    }

    private void SelfUpdateForegroundService(String[] sharedInfos) {
        this.sendNotify(sharedInfos);
    }

    /**
     * Public refresh path used by Entry.UpdateRemote: it pulls the binder's current key/value
     * array and reposts the notification.
     */
    public void UpdateForegroundService() {
        IAudioCtrlBinder binder = AudioCtrl.getInstance().getBinder();
        this.sendNotify(binder.GetDatas());
    }

    /**
     * Clears stored display data so a later start does not show old entries, tells the binder to
     * stop, removes the notification and ends the service.
     */
    public void StopAudioService() {
        extraHashTable.clear();
        AudioCtrl.getInstance().getBinder().Stop();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Builds and posts the notification: it merges the pairs, fills both layouts, wires the
     * launch, play/pause and close PendingIntents, makes sure the channel exists and calls
     * startForeground. When the array holds no complete pair, nothing is posted and
     * startForeground is not reached.
     */
    public void sendNotify(String[] sharedInfos) {
        // Example: {"PlayState","Pause"} yields one pair and continues; {"x"} or null yields false
        // and returns here.
        boolean result = this.UpdateExtraDatas(sharedInfos);
        if (!result) return;
        //小图标布局
        RemoteViews shrinkView = new RemoteViews(
                AudioContext.CurrentApplicationContext.getPackageName(),
                R.layout.notification_view_12_shrink
        );

        //大图标布局
        RemoteViews bigView = new RemoteViews(
                AudioContext.CurrentApplicationContext.getPackageName(),
                R.layout.notification_big_view
        );

        // Applies the whole of extraHashTable to fresh views, so each rebuild reflects the merged
        // data and not just the pairs from this call.
        this.UpdateNotification(extraHashTable, shrinkView, bigView);
        //----------------
        Intent intent = new Intent();
        // The launch target is the resolved main activity class name, so tapping the body returns
        // to the running app.
        intent.setClassName(this, this.GetCurrentActivityAliasName());
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        );

        PendingIntent launchIntent;
        // Android 12 and later require each PendingIntent to state its mutability;
        // FLAG_CANCEL_CURRENT replaces the earlier launch PendingIntent with this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            launchIntent = PendingIntent.getActivity(
                    AudioContext.CurrentApplicationContext, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            launchIntent = PendingIntent.getActivity(
                    AudioContext.CurrentApplicationContext, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // -------
        Intent pauseIntent = new Intent(
                AudioContext.CurrentApplicationContext,
                AudioContext.CurrentServiceClass
        );
        // The pause and stop intents share request code 0 but differ by action, so they resolve to
        // separate PendingIntents; FLAG_UPDATE_CURRENT keeps the existing one and updates its
        // extras.
        pauseIntent.setAction("action.playorpause");
        PendingIntent pausePendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pausePendingIntent = PendingIntent.getService(
                    AudioContext.CurrentApplicationContext,
                    0, pauseIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            pausePendingIntent = PendingIntent.getService(
                    AudioContext.CurrentApplicationContext,
                    0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
        // -------
        Intent stopIntent = new Intent(
                AudioContext.CurrentApplicationContext,
                AudioContext.CurrentServiceClass
        );
        stopIntent.setAction("action.stopforeground");
        PendingIntent stopPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stopPendingIntent = PendingIntent.getService(
                    AudioContext.CurrentApplicationContext,
                    0, stopIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            stopPendingIntent = PendingIntent.getService(
                    AudioContext.CurrentApplicationContext,
                    0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        // Both layouts bind the same view ids, so the collapsed and expanded views respond alike.
        shrinkView.setOnClickPendingIntent(R.id.iv_pause, pausePendingIntent);
        shrinkView.setOnClickPendingIntent(R.id.iv_switch, stopPendingIntent);
        bigView.setOnClickPendingIntent(R.id.iv_pause, pausePendingIntent);
        bigView.setOnClickPendingIntent(R.id.iv_switch, stopPendingIntent);
        //----------------
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                AudioContext.CurrentApplicationContext,
                "com.bratetia.x3sdk.wwise.id"
        );

        builder.setSmallIcon(R.drawable.notification_small_icon);
        // Ongoing and not auto-cancelled, so a tap on the body does not remove the notification.
        builder.setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setOngoing(true);

        AudioContext.CurrentMainActivity.getResources();
        // The package name serves as both the ticker text and the content info text.
        String tickText = AudioContext.CurrentApplicationContext.getPackageName();
        builder.setTicker(tickText)
                .setContentInfo(tickText);

        builder.setContentIntent(launchIntent);
        //点击x才会走deleteIntent
        builder.setDeleteIntent(stopPendingIntent);

        // On Android 12+ the custom view is wrapped in the system decoration. shrinkView and
        // bigView are attached to the builder on either branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomContentView(shrinkView);
        } else {
            builder.setContent(shrinkView);
        }
        builder.setCustomBigContentView(bigView);

        Notification mNotification = builder.build();

        // The channel must exist before startForeground posts on Android 8 and later;
        // CreateChannel leaves an existing channel unchanged, so on later rebuilds it only costs a
        // lookup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationUtils.CreateChannel(
                    AudioContext.CurrentApplicationContext,
                    "com.bratetia.x3sdk.wwise.id",
                    "恋与深空",
                    "恋与深空，广播剧通知栏"
            );
        }
        // FLAG_NO_CLEAR keeps a clear-all action from removing the notification, in addition to
        // setOngoing.
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        // Uses a fixed id, so each call replaces the previous notification in place instead of
        // adding another one.
        startForeground(AudioConst.NOTIFY_ID, mNotification);
    }

    /**
     * Returns null when the file cannot be decoded or decoding throws; the caller passes the
     * result on to Utils.GetRoundBitmap either way.
     */
    private Bitmap GetBitmap(String filePath) {
        Bitmap dst;
        try {
            dst = BitmapFactory.decodeFile(filePath);
            if (dst == null) {
                X3Log.e("[Notification]", String.format("GetBitmap is null. filePath = %s", filePath));
            }
        } catch (Exception ex) {
            dst = null;
            X3Log.e("[Notification]", filePath);
        }
        return dst;
    }

    /**
     * Reads Name, Title, PlayState, Image and ImageMD5 from the table and writes each non-empty
     * value into both views; a missing or empty key leaves that part of the fresh layout at its
     * default.
     */
    public void UpdateNotification(
            HashMap<String, String> hashTable,
            RemoteViews smallView,
            RemoteViews bigView
    ) {
        X3Log.d("[Notification]", "GetSmallView--GetExpandView");
        String name =
                !hashTable.containsKey("Name") ? null : hashTable.get("Name");
        String text =
                !hashTable.containsKey("Title") ? null : hashTable.get("Title");
        String playState =
                !hashTable.containsKey("PlayState") ? null : hashTable.get("PlayState");
        String avatarPicPath =
                !hashTable.containsKey("Image") ? null : hashTable.get("Image");
        String imageMD5 =
                !hashTable.containsKey("ImageMD5") ? null : hashTable.get("ImageMD5");
        if (!StringUtil.isEmpty(name)) {
            smallView.setTextViewText(R.id.tv_sname, name);
            bigView.setTextViewText(R.id.tv_name, name);
            X3Log.d("[Notification]", "Name");
        }
        if (!StringUtil.isEmpty(text)) {
            smallView.setTextViewText(R.id.tv_stext, text);
            bigView.setTextViewText(R.id.tv_text, text);
            X3Log.d("[Notification]", "Title");
        }
        // Only Play and Pause change the icon and isPlaying; any other non-empty value is logged
        // and otherwise ignored.
        if (!StringUtil.isEmpty(playState)) {
            // 判断图片逻辑
            if (playState.equals("Pause")) {

                // Pause shows the suspend drawable and records that playback is stopped, so the
                // next toggle tap flips to play.
                this.SetPlayState(false);
                smallView.setImageViewResource(
                        R.id.iv_pausebg,
                        R.drawable.x3_radioplay_lockscreen_suspend_btn
                );
                bigView.setImageViewResource(
                        R.id.iv_pausebg,
                        R.drawable.x3_radioplay_lockscreen_suspend_btn
                );

            } else if (playState.equals("Play")) {
                this.SetPlayState(true);
                smallView.setImageViewResource(
                        R.id.iv_pausebg,
                        R.drawable.x3_radioplay_lockscreen_play_btn
                );
                bigView.setImageViewResource(
                        R.id.iv_pausebg,
                        R.drawable.x3_radioplay_lockscreen_play_btn
                );
            }
            X3Log.d("[Notification]", "PlayState");
        }

        // With an MD5 that does not match, the file is deleted and the avatar cleared. With a
        // matching or absent MD5 and an existing file, the file is decoded and rounded. With no
        // file, the avatar is cleared.
        if (!StringUtil.isEmpty(avatarPicPath)) {
            if (!StringUtil.isEmpty(imageMD5) && !MD5Util.checkFileMD5(avatarPicPath, imageMD5)) {
                ResUtil.deleteFile(avatarPicPath);
            } else if (ResUtil.isFileExists(avatarPicPath)) {
                Bitmap bitmap = this.GetBitmap(avatarPicPath);
                // 35 is passed as-is to Utils.GetRoundBitmap; when the rounded result is null, the
                // views keep their default image.
                Bitmap roundedBitmap = Utils.GetRoundBitmap(bitmap, 35);
                if (roundedBitmap != null) {
                    smallView.setImageViewBitmap(R.id.iv_logo, roundedBitmap);
                    bigView.setImageViewBitmap(R.id.iv_head, roundedBitmap);
                }
                X3Log.d("[Notification]", "Image");
                // The early return skips the clearing below, which then applies only to the
                // mismatch and missing-file cases.
                return;
            }
            // 校验失败或文件不存在时清空头像
            smallView.setImageViewBitmap(R.id.iv_logo, null);
            bigView.setImageViewBitmap(R.id.iv_head, null);
        }
    }

    /**
     * Copies consecutive pairs into extraHashTable and reports whether at least one pair was
     * stored. Example: length 5 gives 5/2 = 2 pairs from indices 0 to 3, and the fifth element is
     * dropped after the error log. A key repeated within the array keeps its later value.
     */
    private boolean UpdateExtraDatas(String[] sharedInfos) {
        boolean result = false;
        if (sharedInfos != null && sharedInfos.length > 0) {
            int pairs = 0;
            if (sharedInfos.length % 2 != 0) {
                X3Log.e("[Notification]", "GetDatas-KeyValue对，参数数量异常");
            }
            pairs = sharedInfos.length / 2;
            for (int i = 0; i < pairs; i++) {
                int j = i * 2;
                String key = sharedInfos[j];
                String value = sharedInfos[j + 1];
                extraHashTable.put(key, value);
            }
            result = pairs > 0;
        }
        return result;
    }

    /**
     * Resolves the activity class to launch: the class name of the live main activity's component
     * when available, otherwise the class recorded in AudioContext.CurrentActivityClass.
     */
    private String GetCurrentActivityAliasName() {
        String name = AudioContext.CurrentActivityClass.getName();
        // activity-alias别名
        ComponentName mainActivityComponentName = AudioContext.CurrentMainActivity.getComponentName();
        if (mainActivityComponentName == null) { // Unity编辑器环境
            return name;
        }
        // 防止编辑器环境触发“NullPointerException”错误
        String shortClassName = mainActivityComponentName.getClassName();
        // An empty or null class name falls back to the recorded class name.
        if (shortClassName != null && !shortClassName.isEmpty()) {
            name = shortClassName;
        }
        return name;
    }

    /**
     * Non-null only while registered, so unregisterLockerReceiver can be called more than once.
     */
    private LockerReceiver lockerReceiver;

    private void registerLockerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON); // 只能通过代码来注册此广播，而不能通过AndroidManifest来注册
        // 注册锁屏通知监听、状态监听
        lockerReceiver = new LockerReceiver();
        // Registered in onCreate and removed in onDestroy, so it is active for the service's
        // lifetime.
        this.registerReceiver(lockerReceiver, intentFilter);
    }

    private void unregisterLockerReceiver() {
        if (lockerReceiver == null) return;
        this.unregisterReceiver(lockerReceiver);
        lockerReceiver = null;
    }

    /**
     * Re-runs StartForegroundService, which means a binder Init plus a notification rebuild, on
     * power connection and on screen on or off, so the notification is refreshed around
     * lock-screen transitions.
     */
    public class LockerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent i) {
            if (i == null) return;
            String action = i.getAction();
            if (TextUtils.isEmpty(action)) return;

            X3Log.d("[Notification]", "==Start-LockerReceiver==" + action);

            switch (action) {
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_SCREEN_OFF:
                case Intent.ACTION_SCREEN_ON:
                    StartForegroundService();
                    break;
                default:
                    X3Log.d("[Notification]", "==Unknown-LockerReceiver==" + action);
                    break;
            }
        }
    }

    // AudioFocus焦点
    public void RequestFocus() {
        // Requests permanent focus gain with an AudioFocusRequest, a class that exists only from
        // Android 8; below that, no request is made.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        //创建AudioFocusRequest
        //音频焦点的获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .build());
        }
    }

}
