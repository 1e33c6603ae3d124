/*
 * Captures 16 kHz mono 16-bit PCM from the microphone for the Unity side and hands it back in
 * fixed-size chunks. Init checks the audio mode, the sizes and RECORD_AUDIO permission, then
 * builds one AudioRecord. StartRecord sizes the buffers and starts a thread that moves samples
 * into a linked list, guarded by that list's monitor, and tracks their peak. GetData pops a fixed
 * count of samples from that list on the caller's thread. Results go back as integer codes and,
 * for GetData and read failures, through PFCommonBridge. On devices flagged special with AEC on,
 * speakerphone and communication mode follow headset and activity state, and Release restores the
 * saved mode.
 */
package com.bratetia.x3sdk.audiorecord;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

import com.bratetia.x3sdk.aliyun.AbsActivityLifecycleCallback;
import com.bratetia.x3sdk.aliyun.Utils;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.common.SDKBuzyType;
import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.LinkedList;

public class AudioRecordBridge {
    private final String TAG = "com.bratetia.x3sdk.audiorecord";

    /**
     * Lazily created shared instance; the constructor is public as well, so separate instances can
     * also be built.
     */
    private static AudioRecordBridge instance;

    private int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private int RECORDER_SAMPLERATE = 16000;
    /**
     * Never below AudioRecord's minimum after Init; half of it sets the sample length of the read
     * buffer.
     */
    private int BufferSizeInBytes = 0; //原 pcm 缓冲大小
    /**
     * Held in shorts, not bytes: Init halves the byte count it is given.
     */
    private int ReadBufferSize = 0; // 可用buffer大小
    /**
     * Filled by InitSpecialPhoneAEC from the live audio mode and written back by
     * SetFallbackAECEnable when fallback is turned off.
     */
    private int defaultMode = AudioManager.MODE_NORMAL;
    private int defaultVCStream = 0;
    /**
     * Sent to Unity in place of a null data string.
     */
    private String emptyResult = "";
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * The constructor stores the Unity activity current at that moment, and every later
     * system-service and receiver call uses that activity.
     */
    public static AudioRecordBridge getInstance() {
        if (instance == null)
            instance = new AudioRecordBridge();
        return instance;
    }

    /**
     * Filled by the recording thread on each read; it holds BufferSizeInBytes / 2 samples.
     */
    private short[] audioRecordReadBuffer;
    /**
     * FIFO shared by the recording thread and GetData; every access locks on this list.
     */
    private LinkedList<Short> bufferPool;
    /**
     * Reused output array: GetData returns this same array each time, so its contents change on
     * the next call.
     */
    private short[] getDataBuffer;

    private AudioRecord audioRecord;
    private Thread recordingThread;
    /**
     * The recording loop polls this; StopRecord and Release clear it to end the loop.
     */
    private boolean isRecording = false;
    /**
     * Peak absolute sample of the most recent chunk copied into the pool.
     */
    private short volume = 0;
    private boolean isSpecialPhone = false;
    private Activity curActivity;
    private AudioManager audioManager;
    private boolean isAECEnable = true;
    /**
     * True only when AEC is requested and the device is flagged special; it gates the headset
     * receiver.
     */
    private boolean fallBackAEC = false;
    private boolean isHeadSetReceiverRegistered = false;

    public AudioRecordBridge() {
        curActivity = UnityPlayer.currentActivity;
    }

    // region init record and bufferPool

    /**
     * 初始化录制
     *
     * @param bufferSizeInBytes:原始pcm buffer大小（用于计算用多少byte[]接收音频数据）
     * @param readBufferSize:可用buffer大小（最终给出的byte[]大小）
     */
    public int Init(boolean useAEC, int bufferSizeInBytes, int readBufferSize, boolean isSpecialDevice) {
        // Checks run in order (audio mode, sizes, permission) and the first failure returns its
        // negative code. Example: readBufferSize 3200 bytes gives ReadBufferSize 1600 shorts,
        // which is 100 ms at 16000 samples per second.
        Log(TAG, "Init Begin");
        // Fails when no AudioManager is available or the audio mode is MODE_IN_CALL.
        if (!IsExistsMic()) {
            Log(TAG, "Init Is Not Exists Mic");
            return AudioRecordOperateResult.IsNotExistsMic.getValue();
        }

        // Only zero is rejected here; negative sizes pass this check.
        if (bufferSizeInBytes == 0 || readBufferSize == 0) {
            Log(TAG, "Init Param is invalid");
            return AudioRecordOperateResult.InvalidParams.getValue();
        }
        if (ContextCompat.checkSelfPermission(curActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            Log(TAG, "Init No Permission");
            return AudioRecordOperateResult.NoMicrophonePermission.getValue();
        }

        Log(TAG, "Init have Permission");

        this.isAECEnable = useAEC;
        this.isSpecialPhone = isSpecialDevice;

        fallBackAEC = this.isAECEnable && this.isSpecialPhone;
        Log(TAG, String.format("fallBackAEC => %s", fallBackAEC));

        // If getMinBufferSize returns a negative error code, the caller's size is used.
        this.BufferSizeInBytes = Math.max(bufferSizeInBytes, AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING));
        // Halved because each 16-bit sample is one short.
        this.ReadBufferSize = readBufferSize / 2; // byte 转为 short size;

        // The recorder is built only once, so later Init calls keep its source and buffer size
        // until Release clears it.
        if (audioRecord == null) {
            // VOICE_COMMUNICATION is the platform source tuned for voice calls; MIC is the plain
            // microphone.
            int audioSource = this.isAECEnable ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC;
            audioRecord = new AudioRecord(audioSource, RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, this.BufferSizeInBytes);
            Log(TAG, "Init New AudioRecord");
        }

        Log(TAG, String.format("Init Suc , size => %s", this.BufferSizeInBytes));

        // The AEC setup runs only once the recorder reports STATE_INITIALIZED.
        if (IsInitialized()) {
            InitSpecialPhoneAEC();
            return AudioRecordOperateResult.Success.getValue();
        } else {
            return AudioRecordOperateResult.NotInitialized.getValue();
        }
    }

    public int StartRecord() {
        Log(TAG, "StartRecord");
        if (!IsInitialized()) {
            Log(TAG, "StartRecord fail");
            return AudioRecordOperateResult.NotInitialized.getValue();
        }

        // Applies communication mode before capture starts, if the special-phone conditions hold.
        SetFallbackAECEnable(true);
        // Must run before the thread starts, because the loop reads the buffer's length and locks
        // on bufferPool; it also drops samples left from an earlier session.
        InitBuffer();

        audioRecord.startRecording();

        isRecording = true;
        volume = 0;
        Log(TAG, "StartRecord Suc");

        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording) {
                    // Blocking read of up to one buffer; a negative result is an AudioRecord error
                    // code, which is reported to Unity and ends this thread.
                    int result = Read(audioRecordReadBuffer, 0, audioRecordReadBuffer.length);
                    if (result < 0) {
                        String errorLog = String.format("audioRecord.read Fail ,Error Code => %s", result);
                        Log(TAG, errorLog);
                        callToUnity(AudioRecordSubBuzyType.GetData, AudioRecordOperateResult.UnknownError, errorLog);
                        break;
                    }

                    synchronized (bufferPool) {
                        // Rechecked under the lock so a stop during the read adds no more samples.
                        if (isRecording) {
                            volume = 0;
                            // Caps the backlog: with a 1600-sample read buffer, more than 6400
                            // queued samples (400 ms) are all discarded before the new chunk is
                            // added.
                            if (bufferPool.size() > audioRecordReadBuffer.length * 4) {
                                bufferPool.clear();
                                Log(TAG, "BufferPool is filled");
                            }
                            for (int i = 0; i < result; i++) {
                                if (isRecording) {
                                    bufferPool.add(audioRecordReadBuffer[i]);
                                    volume = (short) Math.max(volume, Math.abs(audioRecordReadBuffer[i]));
                                } else {
                                    break;
                                }
                            }
                        }
                        bufferPool.notify();
                    }
                }
            }
        });
        recordingThread.start();

        return AudioRecordOperateResult.Success.getValue();
    }

    /**
     * Restarts only the hardware capture: no thread, buffers or isRecording flag, so GetData keeps
     * reporting NotRecording unless StartRecord ran.
     */
    public void StartRecording() {
        Log(TAG, "StartRecord");
        if (!IsInitialized()) {
            Log(TAG, "StartRecord fail");
            return;
        }

        audioRecord.startRecording();
    }

    // endregion

    // region get data and settings

    public int Read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Returns -1 without a recorder; otherwise AudioRecord.read's byte count or its negative
        // error code.
        if (!IsInitialized()) {
            Log(TAG, "read fail, audioRecord is not init!!!");
            return -1;
        }

        return audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    /**
     * Same as the byte version, counted in shorts; the recording thread uses this one.
     */
    public int Read(short[] audioData, int offsetInShorts, int sizeInShorts) {
        if (!IsInitialized()) {
            Log(TAG, "read fail, audioRecord is not init!!!");
            return -1;
        }

        return audioRecord.read(audioData, offsetInShorts, sizeInShorts);
    }

    /**
     * @return 返回获取的麦克风音频数据。
     */
    public short[] GetData() {
        // Each failure is both reported to Unity and signalled by a null return.
        if (!IsRecording()) {
            Log(TAG, "GetData AudiorRecord is not Recording !!! ");
            callToUnity(AudioRecordSubBuzyType.GetData, AudioRecordOperateResult.NotRecording, null);
            return null;
        }
        if (BufferSizeInBytes == 0) {
            Log(TAG, String.format("GetData Error , size => %s", BufferSizeInBytes));
            callToUnity(AudioRecordSubBuzyType.GetData, AudioRecordOperateResult.OutOfRange, null);
            return null;
        }
        synchronized (bufferPool) {
            // Needs a full chunk. Example: ReadBufferSize 1600 with 1000 queued gives
            // NotEnoughData; with 2500 queued, 1600 oldest samples are popped and 900 remain.
            if (bufferPool.size() < ReadBufferSize) {
                Log(TAG, "GetData Error, data not enough");
                callToUnity(AudioRecordSubBuzyType.GetData, AudioRecordOperateResult.NotEnoughData, null);
                return null;
            }
            Arrays.fill(getDataBuffer, (short) 0);
            for (int i = 0; i < getDataBuffer.length; i++) {
                getDataBuffer[i] = bufferPool.pop();
            }
            return getDataBuffer;
        }
    }

    /**
     * Zero right after StartRecord until the first chunk arrives.
     */
    public short GetVolume() {
        return volume;
    }

    // endregion

    //region prov

    public boolean IsInitialized() {
        // Also logs the state on every call, including every read in the recording loop.
        if (audioRecord == null)
            return false;

        final int state = audioRecord.getState();
        Log(TAG, String.format("IsInitialized state => %s", state));
        return state == AudioRecord.STATE_INITIALIZED;
    }

    public boolean IsRecording() {
        return isRecording;
    }

    public boolean IsExistsMic() {
        AudioManager am = GetAudioMgr();
        if (am == null)
            return false;

        // Returns false when the audio mode is MODE_IN_CALL.
        return am.getMode() != AudioManager.MODE_IN_CALL;
    }

    //endregion

    public void StopRecord() {
        // The loop sees the cleared flag after its current read. The recorder is kept, and the
        // next StartRecord clears the pool.
        Log(TAG, "StopRecord");
        isRecording = false;
        if (recordingThread != null)
            recordingThread.interrupt();
        if (IsInitialized())
            audioRecord.stop();
    }

    public void Release() {
        Log(TAG, "Release");
        isRecording = false;
        if (recordingThread != null)
            recordingThread.interrupt();
        recordingThread = null;

        // Must run before isSpecialPhone is cleared, because the setter only acts while it is
        // true.
        SetFallbackAECEnable(false);
        isSpecialPhone = false;
        if (isHeadSetReceiverRegistered) {
            curActivity.unregisterReceiver(mHeadSetReceiver);
            isHeadSetReceiverRegistered = false;
        }
        // Pairs with the registration in InitSpecialPhoneAEC.
        curActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallback);

        if (audioRecord != null)
            audioRecord.release();
        // Nulling forces the next Init to build a new recorder; bufferPool is kept and cleared by
        // the next InitBuffer.
        audioRecord = null;
        audioRecordReadBuffer = null;
        getDataBuffer = null;
        audioManager = null;
    }

    //region private function

    public void InitBuffer() {
        // Allocated only once, so its length stays tied to the first BufferSizeInBytes until
        // Release nulls it.
        if (audioRecordReadBuffer == null) {
            audioRecordReadBuffer = new short[BufferSizeInBytes / 2];
        } else {
            Arrays.fill(audioRecordReadBuffer, (short) 0);
        }

        if (bufferPool == null)
            bufferPool = new LinkedList<>();
        else {
            bufferPool.clear();
        }

        // Reallocated whenever ReadBufferSize changed since the last call.
        if (getDataBuffer == null || getDataBuffer.length != ReadBufferSize) {
            getDataBuffer = new short[ReadBufferSize];
        } else {
            Arrays.fill(getDataBuffer, (short) 0);
        }
    }

    /**
     * Cached after first use. SetFallbackAECEnable reads the field directly, relying on Init
     * having filled it through IsExistsMic.
     */
    private AudioManager GetAudioMgr() {
        if (audioManager == null)
            audioManager = (AudioManager) curActivity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    private void Log(String Tag, String log) {
        X3Log.d("AudioRecord", Tag + " " + log);
    }

    /**
     * Sends the AudioRecord SDK type, the sub-type and the result code; null data goes out as
     * emptyResult.
     */
    private void callToUnity(AudioRecordSubBuzyType subBuzzyType, AudioRecordOperateResult result, String data) {
        int type = SDKBuzyType.AudioRecord.getValue();
        int subType = subBuzzyType.getValue();
        int res = result.getValue();
        X3Log.d(TAG, String.format("callToUnity typeId => %s , subTypeId => %s , result => %s , data => %s ", type, subType, res, data));
        PFCommonBridge.onAndroidCallback(type, subBuzzyType.getValue(), result.getValue(), data == null ? emptyResult : data);
    }

    //region headset AEC

    // init BroadCast and ActivityLifeCycle
    private void InitSpecialPhoneAEC() {
        Log(TAG, String.format("Is Special Phone => %s", this.isSpecialPhone));
        // Saves the mode and volume stream in effect before any change, so fallback-off can
        // restore them.
        defaultMode = GetAudioMgr().getMode();
        defaultVCStream = curActivity.getVolumeControlStream();

        // The flag stops a second registration on repeated Init calls.
        if (fallBackAEC && !isHeadSetReceiverRegistered) {
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);   // 有线耳机监听
            receiverFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); // 蓝牙耳机监听
            curActivity.registerReceiver(mHeadSetReceiver, receiverFilter);
            isHeadSetReceiverRegistered = true;
        }

        // Removing first keeps repeated Init calls from registering the callback twice.
        curActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallback);
        curActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }


    private final BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log(TAG, String.format("mHeadSetReceiver state => %s ", action));

            // Wired headset: state 0 means unplugged, so fallback turns on; 1 means plugged, so it
            // turns off; other values are ignored.
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        Log(TAG, "mHeadSetReceiver headset not connected");
                        SetFallbackAECEnable(true);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        Log(TAG, "mHeadSetReceiver headset connected");
                        SetFallbackAECEnable(false);
                    }
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // Only fully connected or disconnected Bluetooth states act; intermediate states
                // change nothing.
                int blueState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (blueState == BluetoothHeadset.STATE_DISCONNECTED) {
                    Log(TAG, "mHeadSetReceiver Bluetooth HEADSET STATE_DISCONNECTED");
                    SetFallbackAECEnable(true);
                } else if (blueState == BluetoothHeadset.STATE_CONNECTED) {
                    Log(TAG, "mHeadSetReceiver Bluetooth HEADSET STATE_CONNECTED");
                    SetFallbackAECEnable(false);
                }
            }
        }
    };

    private final AbsActivityLifecycleCallback activityLifecycleCallback = new AbsActivityLifecycleCallback() {
        @Override
        public void onActivityPostStopped(Activity activity) {
            super.onActivityPostStopped(activity);
            String activityName = activity.getClass().getSimpleName();
            Log(TAG, String.format("onActivityPostStopped, activity => %s", activity.getClass().getSimpleName()));
            // Restores defaults only when the stopped activity's class name contains
            // "UnityPlayer"; any started activity turns fallback back on.
            if (activityName.contains("UnityPlayer")) {
                SetFallbackAECEnable(false);
            }
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            super.onActivityPostStarted(activity);
            Log(TAG, "onActivityPostStarted");
            SetFallbackAECEnable(true);
        }
    };

    private void SetFallbackAECEnable(boolean isEnable) {
        // support and is enable AEC Fallback
        if (isSpecialPhone && curActivity != null) {
            // Example: special phone, AEC on, wired headset plugged: the headset check fails, so
            // defaults are restored even when isEnable is true.
            if (!Utils.checkHeadsetOn(curActivity) && isEnable && isAECEnable) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                curActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            } else {
                audioManager.setMode(defaultMode);
                audioManager.setSpeakerphoneOn(false);
                curActivity.setVolumeControlStream(defaultVCStream);
            }
        }
    }

    //endregion

    //endregion

    //region enum

    private enum AudioRecordSubBuzyType {
        /**
         * Values sent as the sub-type of Unity callbacks.
         */
        UnKnow(0),
        Init(1),
        StartRecord(2),
        StopRecord(3),
        GetData(4),
        Release(5);

        private final int value;

        AudioRecordSubBuzyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 录音操作状态密码本<br/>
     * 不考虑常规情况下，只用过负值作为异常情况，正值用于需要表示其它意义
     */
    private enum AudioRecordOperateResult {
        /**
         * Values returned by Init and StartRecord and sent as the result in Unity callbacks.
         */
        UnknownError(0),//未知错误
        Success(1),//成功
        InvalidParams(-1),//初始化时，传入的参数无效
        NotInitialized(-2),//未初始化
        NotRecording(-3),//未启动录制
        NoMicrophonePermission(-4),//录音所需的麦克风权限不足
        OutOfRange(-5),//音频容错内存溢出
        IsNotExistsMic(-6),//设备不存在麦克风
        NotEnoughData(-7);//数据不足 无法拿取

        private final int value;

        AudioRecordOperateResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //endregion
}
