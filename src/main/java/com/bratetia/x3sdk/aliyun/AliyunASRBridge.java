/*
 * Connects a Unity app to the NativeNui speech recognition engine. initSDK checks the JSON
 * parameters and the microphone permission, sets up AudioRecordBridge, copies the engine assets,
 * then initializes the engine with this object as its callback and applies the recognition
 * parameters. startDialog and stopDialog run in order on a private handler thread. The engine
 * callbacks pull audio from the recorder, start, stop or release it as the audio state changes,
 * and report to Unity through callToUnity as a (sub-type, code, text) triple. audioRecordBridge is
 * assigned only in initSDK, so initSDK has to run before a dialog starts.
 */
package com.bratetia.x3sdk.aliyun;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.bratetia.x3sdk.audiorecord.AudioRecordBridge;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.common.SDKBuzyType;
import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

public class AliyunASRBridge implements INativeNuiCallback {

    private final String emptyResult = "";
    /**
     * wave record size
     */
    final int WAVE_FRAM_SIZE = 640;

    private final String TAG = "com.bratetia.x3sdk.aliyun";

    private AudioRecordBridge audioRecordBridge;

    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
    };

    private Activity curActivity = null;

    private static AliyunASRBridge instance;
    public static AliyunASRBridge getInstance() {
        if (instance == null) {
            instance = new AliyunASRBridge();
        }
        return instance;
    }

    /**
     * Optional extra listener. Each engine callback goes to it first. For onNuiNeedAudioData its
     * return value is discarded, and the buffer is then filled from the recorder.
     */
    private INativeNuiCallback androidDemoCallback;
    public void setAndroidDemoCallback(INativeNuiCallback callback) {
        androidDemoCallback = callback;
    }

    private NativeNui nui_instance;
    private Handler mHandler;
    private HandlerThread mHanderThread;

    /**
     * Takes the activity that Unity has current at construction, and later checks use that one. It
     * also starts a HandlerThread whose looper runs the posted dialog start and stop tasks one
     * after another.
     */
    public AliyunASRBridge() {

        curActivity = UnityPlayer.currentActivity;

        nui_instance = new NativeNui();

        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mHandler = new Handler(mHanderThread.getLooper());
    }

    /**
     * Defaults for keys missing from the init JSON. A later initSDK call that leaves out a key
     * keeps the value set by the earlier call.
     */
    private boolean useAEC = true;
    private boolean isSpecialDevice = false;
    private String url = "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1";
    /**
     * Each early exit reports Initialize with a negative result. For example, an empty inParams
     * gives InvalidParams (-1), and so does text that fastjson cannot parse. Success is reported
     * only after the engine returns 0 and its parameters are set.
     */
    public void initSDK(String inParams)
    {
        Log(TAG, "SDK Init Start");

        // 检查初始化参数是否存在或非法
        if (inParams == null || inParams.length() == 0) {
            Log(TAG, "initParam is invalid");

            callToUnity(AliyunASRSubBuzyType.Initialize, AliyunASROperateResult.InvalidParams.getValue(), null);
            return;
        }
        // 检查麦克风权限是否已经开启
        if (ContextCompat.checkSelfPermission(curActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            Log(TAG, "InitSDKWithoutAudioPermission");

            callToUnity(AliyunASRSubBuzyType.Initialize, AliyunASROperateResult.NoMicrophonePermission.getValue(), null);
            return;
        } else {
            Log(TAG, "InitSDKWithAudioPermission");
        }

        // The model path is taken before parsing and becomes the "workspace" entry in the engine
        // init parameters.
        String assetPath = CommonUtils.getModelPath(curActivity);
        JSONObject jObj;
        try {
            jObj = JSON.parseObject(inParams);
        } catch (JSONException e) {
            jObj = null;
        }
        if (jObj == null) {
            Log(TAG, "initParam is invalid");

            callToUnity(AliyunASRSubBuzyType.Initialize, AliyunASROperateResult.InvalidParams.getValue(), null);
            return;
        }

        audioRecordBridge = AudioRecordBridge.getInstance();

        if (jObj.containsKey("openAEC")) {
            useAEC = jObj.getBoolean("openAEC");
        }
        if (jObj.containsKey("isSpecialDevice")) {
            isSpecialDevice = jObj.getBoolean("isSpecialDevice");
        }
        if (jObj.containsKey("url")) {
            url = jObj.getString("url");
        }

        audioRecordBridge.Init(useAEC, WAVE_FRAM_SIZE * 4, WAVE_FRAM_SIZE, isSpecialDevice);

        // The current time in milliseconds is appended to the name, so each init call writes into
        // a new debug directory under the external cache.
        String debugPath = curActivity.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        Utils.createDir(debugPath);
        // A copy failure sends "0" as the parameter. Engine failures below send the engine's own
        // nonzero result instead, so Unity can tell the two apart.
        if (CommonUtils.copyAssetsData(curActivity) == false) {
            Log(TAG, "copy assets failed");

            callToUnity(AliyunASRSubBuzyType.Initialize, AliyunASROperateResult.InitializeFailed.getValue(), String.valueOf(0));
            return;
        }
        Log(TAG, "copy assets data done");
        // genInitParams adds its keys into the caller's parsed object, so those keys replace any
        // entries of the same name in inParams.
        String initParams = genInitParams(jObj, assetPath, debugPath);
        int result = nui_instance.initialize(this, initParams, Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
        Log(TAG, "result = " + result);
        // Recognition parameters may only be set after a successful initialize. If initialize
        // fails they are never applied.
        if (result == 0) {
            nui_instance.setParams(genParams());

            callToUnity(AliyunASRSubBuzyType.Initialize, AliyunASROperateResult.Success.getValue(), null);
        } else {
            callToUnity(AliyunASRSubBuzyType.Initialize, AliyunASROperateResult.InitializeFailed.getValue(), String.valueOf(result));
        }
    }

    /** Set when the activity gets the answer to request 321; isHavePermission waits on it. */
    private static final Object permissionAnswer = new Object();
    /**
     * Read and written only while holding permissionAnswer. It lets the wait loop end on a denial,
     * when the permission check alone would keep it looping.
     */
    private static boolean permissionAnswered;

    /**
     * Requests the microphone permission with request code 321. The method does not return until
     * the permission is granted or the user has answered, and it blocks the calling thread
     * meanwhile.
     */
    public void isHavePermission() {
        // Cleared before the request, so an answer left over from an earlier call cannot end this
        // wait early.
        synchronized (permissionAnswer) {
            permissionAnswered = false;
        }
        if (ContextCompat.checkSelfPermission(curActivity, permissions[0])
                != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity that is current now, while the checks use the
            // one captured in the constructor.
            UnityPlayer.currentActivity.requestPermissions(permissions, 321);
        }
        // 阻塞等待用户回答麦克风权限请求
        synchronized (permissionAnswer) {
            // The loop ends on the answer notification or on the grant. The 100 ms timed wait
            // re-checks the permission even if no notification arrives. An interrupt keeps the
            // interrupt flag set and returns without an answer.
            while (!permissionAnswered && ContextCompat.checkSelfPermission(curActivity, permissions[0])
            != PackageManager.PERMISSION_GRANTED) {
                try {
                    permissionAnswer.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** The activity's permission result: the answer to request 321 ends isHavePermission's wait. */
    public static void onRequestPermissionsResult(int requestCode) {
        // Results for any other request code are ignored and leave a waiting isHavePermission
        // blocked.
        if (requestCode == 321) {
            synchronized (permissionAnswer) {
                permissionAnswered = true;
                permissionAnswer.notifyAll();
            }
        }
    }

    /**
     * Builds the object with "nls_config" nested under "parameters". If a JSONException is thrown
     * it returns an empty string.
     */
    private String genParams() {
        String params = "";
        try {
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true);     // 是否返回中间识别结果
            nls_config.put("max_sentence_silence", 800);                   // 二次静音检测时长，静音大于这个时间，一句话结束，中间有一次尾点不返回
            nls_config.put("sample_rate", 16000);         // 采样率

            JSONObject parameters = new JSONObject();
            parameters.put("nls_config", nls_config);
            parameters.put("service_type", 4);       // 必填参数

            params = parameters.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds the resolved url, device id, workspace, debug path, input format and service mode on
     * top of the caller's keys, then serializes the whole object.
     */
    private String genInitParams(JSONObject jObj, String workpath, String debugpath) {
        String str = "";
        try {
            jObj.put("url", url);

            jObj.put("device_id", Utils.getDeviceId());
            jObj.put("workspace", workpath);

            jObj.put("debug_path", debugpath);        // 调试阶段可打开，保存中间音频
            jObj.put("format", "opus");         // 支持pcm和opus输入。若是sdk不区分opus流中的packet，则传入opus数据必须每次刚好是一个opus packet
            jObj.put("service_mode", "1");                         // 必填，固定值

            str = jObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log(TAG, "InsideUserContext:" + str);

        return str;
    }

    /**
     * The engine call runs on the handler thread, so this returns at once. The Unity callback
     * reports Success whether or not ret is 0, because ret is only logged.
     */
    public void startDialog() {
        // Start dialog
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nui_instance != null) {
                    int ret = nui_instance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
                    Log(TAG, "start done with " + ret);

                    callToUnity(AliyunASRSubBuzyType.StartDialogue, AliyunASROperateResult.Success.getValue(), null);
                }
            }
        });
    }

    /**
     * True only while the posted stopDialog task is inside nui_instance.stopDialog. A pause state
     * reported in that window is sent to Unity as "1", and any other pause as "0".
     */
    static boolean cancelDiagloueGuard = false;
    public void stopDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelDiagloueGuard = true;
                if (nui_instance != null) {
                    nui_instance.stopDialog();
                }
                cancelDiagloueGuard = false;
            }
        });
    }

    /**
     * Releases the engine and the recorder and clears only audioRecordBridge. No callback is sent
     * to Unity.
     */
    public void release()
    {
        if (nui_instance != null) {
            nui_instance.release();
        }
        if (audioRecordBridge != null) {
            audioRecordBridge.Release();
        }
        audioRecordBridge = null;
    }

    private void Log(String Tag, String log) {
        X3Log.d("Aliyun", Tag + " " + log);
    }

    /**
     * The result codes Unity receives: 1 for success, negative values for failures and 0 for
     * unknown.
     */
    private enum AliyunASROperateResult {
        UnknownError(0x00),
        Success(0x01),
        InvalidParams(-1),
        InitializeFailed(-2),
        NotInitialized(-3),
        InvalidAudioSessionCategory(-4),
        NoMicrophonePermission(-5),
        IsOnCall(-6);

        private final int value;
        AliyunASROperateResult(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * Sent as the second callToUnity value to say which operation or notification a callback
     * belongs to.
     */
    private enum AliyunASRSubBuzyType {
        Unknown(0),
        Initialize(1),
        StartDialogue(2),
        CancelDialogue(3),
        Release(4),
        Event(5),
        StateChanged(6),
        CancelByInterruption(7);

        private final int value;
        AliyunASRSubBuzyType(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    /**
     * A null parameter becomes an empty string, so Unity never receives null. Every message is
     * tagged with SDKBuzyType.AliyunASR.
     */
    private void callToUnity(AliyunASRSubBuzyType type, int result, String param) {
        PFCommonBridge.onAndroidCallback(SDKBuzyType.AliyunASR.getValue(), type.getValue(), result, param == null ? "" : param);
    }

    /**
     * The object has no entries, so this always returns "{}".
     */
    private String genDialogParams() {
        String params = "";
        try {
            JSONObject dialog_params = new JSONObject();

            params = dialog_params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log(TAG, "dialog params: " + params);
        return params;
    }

    /**
     * NUI engine callback event
     */
    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, AsrResult asrResult) {
        if (androidDemoCallback != null) {
            androidDemoCallback.onNuiEventCallback(event, resultCode, arg2, kwsResult, asrResult);
        }
        Log(TAG, "event=" + event);

        // VAD and partial-result events keep this null, which is sent as "". Final results send a
        // JSON object with finish, resultCode and the recognized text, and errors send the result
        // code as a string.
        String returnParam = null;
        if (event == Constants.NuiEvent.EVENT_VAD_START) {
        } else if (event == Constants.NuiEvent.EVENT_VAD_END  ||event == Constants.NuiEvent.EVENT_VAD_TIMEOUT) {
        } else if (event == Constants.NuiEvent.EVENT_ASR_RESULT || event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            // 识别结果
            JSONObject resultParam = new JSONObject();
            resultParam.put("finish", asrResult.finish);
            resultParam.put("resultCode", asrResult.resultCode);
            resultParam.put("asrResult", asrResult.asrResult);
            returnParam = resultParam.toString();

        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // 识别中间结果，不回传
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            returnParam = String.valueOf(resultCode);
        }

        // The result slot carries the event's enum ordinal, so the Unity side depends on the
        // declaration order of Constants.NuiEvent.
        callToUnity(AliyunASRSubBuzyType.Event, event.ordinal(), returnParam);
    }

    /**
     * SDK需要录音数据时，回调此函数
     * @param buffer *不可以*执行动态内存申请、释放操作以及耗时操作。
     *               此函数属于高频回调，执行动态内存申请，耗时操作会占用系统资源，影响识别性能
     * @param len 传入buffer的最大数据长度
     * @return 读取到的数据长度，录音未初始化时返回-1
     */
    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        if (androidDemoCallback != null) {
            androidDemoCallback.onNuiNeedAudioData(buffer, len);
        }
        // Returns -1 to the engine when the recorder is not ready. Otherwise it reads up to len
        // bytes into buffer starting at offset 0.
        if (!audioRecordBridge.IsInitialized()) {
            X3Log.e(TAG, "audio recorder not init");
            return -1;
        }
        return audioRecordBridge.Read(buffer, 0, len);
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        if (androidDemoCallback != null) {
            androidDemoCallback.onNuiAudioStateChanged(state);
        }
        Log(TAG, "onNuiAudioStateChanged");
        String param = null;
        // Open starts recording, close releases the recorder, and pause stops it and adds the
        // stop-source flag. Other states send a null parameter, and every state sends its enum
        // ordinal to Unity.
        if (state == Constants.AudioState.STATE_OPEN) {
            Log(TAG, "audio recorder start");
            audioRecordBridge.StartRecording();
            Log(TAG, "audio recorder start done");
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            Log(TAG, "audio recorder close");
            audioRecordBridge.Release();
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            Log(TAG, "audio recorder pause");
            audioRecordBridge.StopRecord();
            param = cancelDiagloueGuard ? String.valueOf(1) : String.valueOf(0);
        }
        callToUnity(AliyunASRSubBuzyType.StateChanged, state.ordinal(), param);
    }

    /**
     * Volume levels only go to the optional listener and are not reported to Unity.
     */
    @Override
    public void onNuiAudioRMSChanged(float val) {
        if (androidDemoCallback != null) {
            androidDemoCallback.onNuiAudioRMSChanged(val);
        }
    }

    /**
     * 声纹事件回调
     * @param event
     */
    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        // Voiceprint events are logged and passed on, but are not sent to Unity.
        Log(TAG, "onNuiVprEventCallback event " + event);
        if (androidDemoCallback != null) {
            androidDemoCallback.onNuiVprEventCallback(event);
        }
    }
}
