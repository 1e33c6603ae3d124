/*
 * Finds today's SDK log file in the app's private sdk_logcat directory, copies it to a backup file
 * and uploads it in three network steps. start first acquires temporary storage. In flatMap it
 * then records the storage result and posts a feedback entry listing the storage URL. Finally, in
 * doFinally, it uploads the copy as multipart to the storage address with the server-given params.
 * The static lastStartTimestamp lets at most one start per five seconds proceed, and the private
 * helpers supply the extension, the form parts and the file part.
 */
package com.dalmeto.feedbackv2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beltador.compat.DALREMEXCompat;
import com.beltador.compat.SdkVersion;
import com.beltador.eki_library.log.PGLog;
import com.beltador.eki_library.model.networkTool.RetrofitClient;
import com.beltador.eki_library.model.networkTool.SimpleRequestPoster;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.BaseSvrResult;
import com.beltador.gamelib.model.bean.ServerConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 生成日志文件并上传
 */
public class UploadLogFile {

    /**
     * Zero until the first accepted start, and updated only after the copy succeeds, so calls that
     * return early don't restart the five-second window.
     */
    private static long lastStartTimestamp;
    private static final String TAG = UploadLogFile.class.getSimpleName();

    /**
     * 上传log文件
     *
     * @param context
     */
    public static void start(final Context context, final String deviceId, final String oaid, final String androidId, final String gaid) {

        // Checks run in order: login, SDK version, server switch, today's log file, throttle,
        // copy. Any failure returns silently with only a debug log.
        if (PCUser.getInstance().getAuth() == null) {
            PGLog.d(TAG + " return because not login");
            return;
        }

        if (SdkVersion.lt("2.1.7")) {
            PGLog.d(TAG + " return because version is too low");
            return;
        }

        ServerConfig serverConfig = DALREMEXCompat.getServerConfig();
        if (serverConfig.getCreateLogFile() != 1) {
            PGLog.d(TAG + " return because switch is not open");
            return;
        }

        // Today's date as eight digits, year-month-day. Files are matched by a Log_ prefix and
        // that date plus ".log" as suffix, and the first match in listing order wins.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String time = sdf.format(new Date());

        File srcLogFile = null;
        // getDir creates the directory when it is missing, so an empty directory simply leads to
        // the missing-file return below.
        File dir = context.getDir("sdk_logcat", Context.MODE_PRIVATE);
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    if (fileName.startsWith("Log_") && fileName.endsWith(time + ".log")) {
                        srcLogFile = file;
                        break;
                    }
                }
            }
        }

        if (srcLogFile == null || !srcLogFile.exists()) {
            PGLog.d(TAG + " return because srcLogFile does not exists");
            return;
        }

        // The copy is not yet written when this check rejects a call.
        long currentTimestamp = System.currentTimeMillis();
        // Worked example: after a start accepted at 0 ms, a call at 3000 ms is rejected since 3000
        // < 5000, and one at 5000 ms proceeds.
        if (currentTimestamp - lastStartTimestamp < 5 * 1000) {
            PGLog.d(TAG + " return because time limit");
            return;
        }

        // The backup ends in "_bak.log", so it never matches the date-suffix search above. The
        // same name is reused for every run on the same day.
        final File logCopyFile = new File(dir, String.format("Log_%s_bak.log", time));
        boolean copyFileResult = FileUtil.copyFile(srcLogFile, logCopyFile);
        if (!copyFileResult || !logCopyFile.exists()) {
            PGLog.d(TAG + " return because logCopyFile error");
            return;
        }

        lastStartTimestamp = currentTimestamp;

        /*
         * 记录设备信息
         */
        final String deviceInfoStr = "deviceId=" + deviceId + " oaid=" + oaid + " androidId=" + androidId + " gaid=" + gaid;

        // Passes this call's storage result from flatMap to doFinally, which receives no value of its own.
        final StorageResult[] logResult = new StorageResult[1];

        /*
         * 向服务端申请临时存储
         */
        RetrofitClient.create(UploadApi.class)
                .getTempStorage(PCUser.getInstance().getNid(), PCUser.getInstance().getToken(),
                        "SDKLog", "log", getExtension(logCopyFile.getPath()), deviceId)
                .flatMap(new Function<StorageResult, Flowable<BaseSvrResult>>() {
                    @Override
                    public Flowable<BaseSvrResult> apply(StorageResult storageResult) throws Exception {
                        // Stored before the feedback request is built, so doFinally can still
                        // upload the file when the feedback call fails.
                        logResult[0] = storageResult;

                        /*
                         * 发起反馈请求
                         */
                        List<String> log = new ArrayList<>();
                        // The log query parameter is this one-element list as JSON text, an array
                        // holding the storage URL.
                        log.add(storageResult.getUrl());

                        return RetrofitClient.create(UploadApi.class)
                                .uploadFeedback(
                                        PCUser.getInstance().getNid(),
                                        PCUser.getInstance().getToken(),
                                        deviceInfoStr,
                                        JSON.toJSONString(log)
                                );
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // Runs once the chain terminates, whether the feedback succeeded or anything
                    // failed. If storage was never acquired, or came back without params, nothing
                    // is uploaded.
                    @Override
                    public void run() throws Exception {
                        /*
                         * 上传日志文件
                         */
                        if (logResult[0] == null || TextUtils.isEmpty(logResult[0].getParams())) {
                            return;
                        }

                        // The params text is parsed as a JSON object, and the cast through the raw
                        // Map type lets its Object-valued map be passed where string values are
                        // expected.
                        Flowable<BaseSvrResult> requestBodyFlowable = RetrofitClient
                                .create(UploadApi.class)
                                .uploadFile(
                                        logResult[0].getAddress(),
                                        generateRequestBody((Map<String, String>) (Map) JSON.parseObject(logResult[0].getParams())),
                                        prepareFilePart("file", logCopyFile.getPath())
                                );

                        // Success only logs and failure only prints the stack trace, so upload
                        // results never reach the caller of start.
                        SimpleRequestPoster.commit(requestBodyFlowable, new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                PGLog.d(TAG + " uploadFile end");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
                    }
                })
                .subscribe(new Consumer<BaseSvrResult>() {
                    @Override
                    public void accept(BaseSvrResult baseSvrResult) throws Exception {
                        PGLog.d(TAG + " success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Falls back to "log" when the file is missing; otherwise returns the text after the last dot.
     * For example, "Log_x_bak.log" gives "log", and a name without a dot is returned whole, since
     * lastIndexOf gives -1 and substring starts at 0.
     */
    private static String getExtension(String path) {
        String result = "log";
        File file = new File(path);
        if (file.exists()) {
            String name = file.getName();
            result = name.substring(name.lastIndexOf(".") + 1);
        }
        return result;
    }

    private static Map<String, RequestBody> generateRequestBody(Map<String, String> requestDataMap) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (String key : requestDataMap.keySet()) {
            // A null value becomes an empty part, so every key in the server params is still sent.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), requestDataMap.get(key) == null ? "" : requestDataMap.get(key));
            requestBodyMap.put(key, requestBody);
        }
        return requestBodyMap;
    }

    private static MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        // Returns null when the file is gone; otherwise the part carries the backup's own file
        // name.
        if (file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        }
        return null;
    }
}
