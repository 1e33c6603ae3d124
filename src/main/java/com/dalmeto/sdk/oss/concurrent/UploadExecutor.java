/*
 * Uploads one file described by a TaskModel to object storage in two synchronous network steps.
 * First it needs an upload credential: one stored on the file element is reused if it parses and
 * is complete, otherwise a new one is requested from a backend using the login, device, game and
 * file details. Then the file is posted as multipart form data to the credential's address, with
 * the credential's params as extra form fields. execute reports the outcome in an UploadTaskResult
 * that also carries the credential as JSON, and cancel aborts whichever stored request exists.
 */
package com.dalmeto.sdk.oss.concurrent;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.GameData;
import com.beltador.gamelib.utils.GameUtil;
import com.beltador.oss.OssApi;
import com.beltador.oss.ret.AcquireResult;
import com.beltador.oss.util.LogUtil;
import com.beltador.oss.util.NetworkModule;
import com.dalmeto.bfflogin.imp.InitService;
import com.dalmeto.compat.tlog.TLogApi;
import com.dalmeto.compat.tlog.TLogCompat;
import com.dalmeto.sdk.bff.Result;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.oss.api.model.FileElement;
import com.dalmeto.sdk.oss.model.TaskModel;
import com.dalmeto.sdk.oss.model.UploadTaskResult;
import com.dalmeto.sdk.oss.util.OssLog;
import com.dalmeto.sdk.oss.util.TrackUtils;
import com.dalmeto.sdk.oss.util.Utils;
import com.dalmeto.user.api.IUserInfoService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadExecutor extends AbsUploadExecutor {

    private static final String KEY_EXPIRES = "Expires";
    public static final MediaType FORM_DATA = MediaType.parse("multipart/form-data");

    /**
     * Supplies the file element, the size limit and the upload timeout read by execute.
     */
    private TaskModel mTaskModel;
    /**
     * Last progress percentage that was logged, so progress is logged only when it advances by at
     * least ten points or reaches 100.
     */
    private double mPreProgress = 0.0;
    /**
     * Both calls are stored here when created so cancel can abort a request that execute is
     * blocked on; each stays null until execute reaches it.
     */
    private Call<Result<AcquireResult>> mAcquireCall;
    private Call<String> mUploadCall;

    /**
     * Used only to supply the device id sent with the credential request.
     */
    static TLogApi api = TLogCompat.getApi();

    public UploadExecutor(TaskModel taskModel){
        mTaskModel = taskModel;
    }

    public TaskModel getTaskModel() {
        return mTaskModel;
    }

    @Override
    public UploadTaskResult execute() throws Exception {
        UploadTaskResult uploadResult = new UploadTaskResult();
        // The real path is preferred, and the plain file path is used when the real path is empty.
        String realFilePath = mTaskModel.file.getRealFilePath();
        if (TextUtils.isEmpty(realFilePath)) {
            realFilePath = mTaskModel.file.getFilePath();
        }
        File file = new File(realFilePath);
        OssLog.d("filePath = " + file);
        if (!file.exists()) {
            return uploadResult.error(-17, "file not found");
        }

        // sizeLimited is in megabytes: shifting by 20 multiplies by 1,048,576, so 5 allows at most
        // 5,242,880 bytes. The cast to long before the shift keeps large limits from overflowing
        // an int, and zero or a negative value means no limit.
        if (mTaskModel.sizeLimited > 0 && file.length() > ((long) mTaskModel.sizeLimited << 20)) {
            return uploadResult.error(-18, "exceed file size limit");
        }

        FileElement element = mTaskModel.file;

        // A stored credential that is missing, unparseable or incomplete falls through to a fresh
        // request below.
        AcquireResult result = getReuseAuthCredential(element.getAuthCredential());
        String userNid = "";
        String userToken = "";
        if (!checkAuthCredential(result)) {
            // Login details come from the user service when it has login info; otherwise, or if
            // the service lookup throws anything, they come from the PCUser singleton.
            try {
                IUserInfoService userInfoService = XServiceManager.getServiceOrNull(IUserInfoService.class);
                if (userInfoService != null && userInfoService.getLoginInfo() != null) {
                    userNid = userInfoService.getLoginInfo().getNid();
                    userToken = userInfoService.getLoginInfo().getToken();
                } else {
                    userNid = PCUser.getInstance().getNid();
                    userToken = PCUser.getInstance().getToken();
                }
            } catch (Throwable ex) {
                userNid = PCUser.getInstance().getNid();
                userToken = PCUser.getInstance().getToken();
            }

            String extend;
            long timeSeconds = Utils.currentTimeSeconds();
            // channels in the no-MD5 list skip the extend string
            if (Utils.isEmpty(InitService.getOssNoMd5ChanneList()) || !InitService.getOssNoMd5ChanneList().contains(element.getChannelId())) {
                extend = Utils.getExtendString(realFilePath, timeSeconds);
            } else {
                extend = "";
            }

            // The userName parameter is filled with the local file's name.
            String userName = file.getName();

            String serverId = "";
            String roleId = "";
            GameData gameData = GameUtil.getInstance().getGameData();
            if (gameData != null) {
                serverId = gameData.getZoneId();
                roleId = gameData.getRoleId();
            }

            // The call is stored in mAcquireCall before it runs, so a concurrent cancel can stop
            // it.
            Response<Result<AcquireResult>> acquireResponse = (mAcquireCall = NetworkModule.createBff(OssApi.class)
                    .acquire(
                            userNid,
                            userToken,
                            element.getChannelId(),
                            element.getCategory(),
                            element.getFileExtension(),
                            element.getFileName(),
                            api.deviceId2(),
                            extend,
                            timeSeconds,
                            userName,
                            serverId,
                            roleId)).execute();
            Result<AcquireResult> acquireResult = acquireResponse.body();
            if (acquireResult == null || acquireResult.getError()) {
                // When a body is present, its own code and info are reported; otherwise the HTTP
                // status code and message are used.
                int errorCode = acquireResult != null ? acquireResult.getCode() : acquireResponse.code();
                String errorMessage = acquireResult != null ? acquireResult.getInfo() : acquireResponse.message();
                TrackUtils.trackAuthorizationError(errorCode, errorMessage);
                return uploadResult.error(errorCode, errorMessage);
            }
            result = acquireResult.getData();
            // A body that reports no error but carries no data still fails, using the HTTP status
            // code.
            if (result == null) {
                TrackUtils.trackAuthorizationError(acquireResponse.code(), "response data is null");
                return uploadResult.error(acquireResponse.code(), "response data is null");
            }
        }
        // Reached with either the reused or the freshly acquired credential; its params provide
        // the Expires value and the form fields for the upload.
        Map<String, String> paramsMap = result.getParams();
        uploadResult.setUrl(result.getUrl())
                .setExpires(paramsMap.get(KEY_EXPIRES))
                .setAuthCredential(JSON.toJSONString(result));
        // A cancel that arrives after this check is handled only by cancelling mUploadCall.
        if (isCancelled()) {
            return uploadResult.error(-2, "cancel upload");
        }
        long start = SystemClock.elapsedRealtime();

        Map<String, RequestBody> requestBodyMap = toRequestBody(paramsMap);
        RequestBody requestBody = new ProgressRequestBody(file, FORM_DATA, (totalRead, total) -> {
            // For example, 2.5 MB read of 10 MB gives 25.0; if 18.0 was logged last, the gap is 7
            // and nothing is logged.
            double fraction = totalRead * 100.0 / total;
            if ((fraction - mPreProgress >= 10.0) || (fraction >= 100.0)) {
                OssLog.d(
                        String.format(file.getPath() + " : upload progress %s/%s, %.2f%%", LogUtil.formatSize(totalRead), LogUtil.formatSize(total), fraction));
                mPreProgress = fraction;
            }
        });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        int sdkTimeout = mTaskModel.file.getTimeout();
        OssApi ossApi;
        // A positive timeout is raised to at least 3, so 1 becomes 3 while 10 stays 10; zero or a
        // negative value uses the default client.
        if (sdkTimeout > 0) {
            ossApi = NetworkModule.create(OssApi.class, Math.max(sdkTimeout, 3));
        } else {
            ossApi = NetworkModule.create(OssApi.class);
        }
        // The target comes from the credential's address, and its extra headers are sent along.
        // The call is stored for cancel like the acquire call.
        Response<String> uploadResponse = (mUploadCall = ossApi.putObject(result.getAddress(), requestBodyMap, filePart, result.getAddHeader())).execute();
        if (!uploadResponse.isSuccessful()) {
            TrackUtils.trackOssUploadError(uploadResponse.code(), uploadResponse.message());
            return uploadResult.error(uploadResponse.code(), uploadResponse.message());
        }
        // For versioned storage, the version id header is added to the URL as a versionId query
        // parameter, so the returned URL names this exact version; if the header is missing, the
        // URL stays unchanged.
        if (result.isEnableVersion()) {
            String versionId = uploadResponse.headers().get("x-oss-version-id");
            if (!TextUtils.isEmpty(versionId)) {
                String uri = uploadResult.getUrl();
                Map<String, Object> params = new HashMap<>();
                params.put("versionId", versionId);
                uri  = Utils.addQueryParamsWithUri(uri, params);
                uploadResult.setUrl(uri);
            }
        }
        // Timing starts after the credential step, so the logged cost covers only the upload.
        long end = SystemClock.elapsedRealtime();
        OssLog.d(file.getPath() + "  upload time cost:" + (end - start));
        return uploadResult.success();
    }


    /**
     * A credential counts as complete only when it is non-null, its url and address are non-empty,
     * and its params are non-empty.
     */
    public static boolean checkAuthCredential(AcquireResult credential) {
        if (credential == null) {
            return false;
        }
        return !(TextUtils.isEmpty(credential.getUrl()) || TextUtils.isEmpty(credential.getAddress()) || Utils.isEmpty(credential.getParams()));

    }

    /**
     * Returns null for an empty or malformed string; parse errors are logged, not thrown.
     */
    public static AcquireResult getReuseAuthCredential(String authCredential) {
        AcquireResult result = null;
        if (!TextUtils.isEmpty(authCredential)) {
            try {
                result = JSON.parseObject(authCredential, AcquireResult.class);
            } catch (Exception e) {
                OssLog.printStackTrace(e);
            }
        }

        return result;
    }

    @Override
    public void cancel() {
        // Calls the base cancel first so isCancelled turns true, then aborts any request already
        // created.
        super.cancel();
        if (mAcquireCall != null) {
            mAcquireCall.cancel();
        }
        if (mUploadCall != null) {
            mUploadCall.cancel();
        }

    }

    // 构建RequestBody
    static Map<String, RequestBody> toRequestBody(Map<String, String> params) {
        // Entries with null values are skipped; each remaining value is sent as a text part with
        // the multipart/form-data type.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            RequestBody requestBody = RequestBody.create(FORM_DATA, String.valueOf(value));
            requestBodyMap.put(key, requestBody);
        }
        return requestBodyMap;
    }
}
