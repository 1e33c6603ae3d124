/*
 * Handles four upload routes: single upload, batch upload, batch cancel and batch config. For
 * each, it parses the route content as JSON, delegates to the IOssUpload service, and sends
 * results back to Unity through DALREMEX on the same route. interceptOnEnter returns true for
 * these routes and false for any other, and interceptOnResult handles nothing.
 */
package com.dalmeto.sdk.oss.legacy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.beltador.compat.router.RouterInterceptor;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.utils.Results;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.oss.api.BatchUploadCallback;
import com.dalmeto.sdk.oss.api.Callback;
import com.dalmeto.sdk.oss.api.IOssUpload;
import com.dalmeto.sdk.oss.api.model.BatchConfig;
import com.dalmeto.sdk.oss.api.model.BatchFile;
import com.dalmeto.sdk.oss.api.model.ConcurrencyLevel;
import com.dalmeto.sdk.oss.api.model.FailedModel;
import com.dalmeto.sdk.oss.api.model.FileElement;
import com.dalmeto.sdk.oss.api.model.FinishModel;
import com.dalmeto.sdk.oss.api.model.SuccessfulModel;

public class OssLegacyRouter implements RouterInterceptor {
    private static final String KEY_RET = "ret";
    private static final String KEY_MSG = "msg";
    private static final String KEY_SUCCESS = "success";

    /**
     * Drops the timeout and sizelimited fields when per-file batch models are serialized for
     * Unity; the finish model is serialized without this filter.
     */
    PropertyFilter mPropertyFilter = (object, fieldName, propertyValue) -> {
        return !(fieldName.equals("timeout") || fieldName.equals("sizelimited"));
    };

    @Override
    public boolean interceptOnEnter(String route, String routeContent) {
        if ("papersdk://api/oss/upload".equals(route)) {
            FileElement fileElement = JSON.parseObject(routeContent, FileElement.class);
            IOssUpload ossUpload = XServiceManager.getService(IOssUpload.class);
            ossUpload.single(fileElement, new Callback() {
                @Override
                public void onSuccess(String successResult) {
                    // The success string from the upload service is forwarded unchanged.
                    DALREMEX.getInstance().sendCB2Unity(route, successResult);
                }

                @Override
                public void onError(int errorCode, String errorMsg, String authCredential) {
                    // When a credential is available, it is added under the key authcredential.
                    // Passing it back in the file element lets UploadExecutor reuse it instead of
                    // requesting a new one.
                    if (!TextUtils.isEmpty(authCredential)) {
                        DALREMEX.getInstance().sendCB2Unity(route, new BaseResult(errorCode, errorMsg).toJson("authcredential", authCredential));
                    } else {
                        DALREMEX.getInstance().sendCB2Unity(route, new BaseResult(errorCode, errorMsg));
                    }
                }
            });
            return true;
        } else if ("papersdk://api/oss/batch/upload".equals(route)) {
            BatchFile batchFile = JSON.parseObject(routeContent, BatchFile.class);
            IOssUpload ossUpload = XServiceManager.getService(IOssUpload.class);
            ossUpload.batch(batchFile, new BatchUploadCallback() {
                @Override
                public void onSingleSuccess(SuccessfulModel successfulModel) {
                    JSONObject result = JSON.parseObject(JSON.toJSONString(successfulModel, mPropertyFilter));
                    // Unity tells the batch events apart by ret: 1 marks a file that succeeded, a
                    // failure carries its own error code, and 0 marks the end of the batch.
                    result.put(KEY_RET, 1);
                    result.put(KEY_MSG, KEY_SUCCESS);
                    DALREMEX.getInstance().sendCB2Unity(route, result.toJSONString());
                }

                @Override
                public void onSingleFailure(FailedModel failedModel) {
                    JSONObject result = JSON.parseObject(JSON.toJSONString(failedModel, mPropertyFilter));
                    // The failure's code and message replace ret and msg after the filtered model
                    // fields are copied.
                    result.put(KEY_RET, failedModel.errorCode);
                    result.put(KEY_MSG, failedModel.errorMsg);
                    DALREMEX.getInstance().sendCB2Unity(route, result.toJSONString());
                }

                @Override
                public void onFinish(FinishModel finishModel) {
                    // Serialized without mPropertyFilter, so every field of the finish model is
                    // sent.
                    JSONObject result = JSON.parseObject(JSON.toJSONString(finishModel));
                    result.put(KEY_RET, 0);
                    result.put(KEY_MSG, KEY_SUCCESS);
                    DALREMEX.getInstance().sendCB2Unity(route, result.toJSONString());
                }
            });
            return true;
        }
        else if ("papersdk://api/oss/batch/cancel".equals(route)) {
            BatchFile batchFile = JSON.parseObject(routeContent, BatchFile.class);
            IOssUpload ossUpload = XServiceManager.getService(IOssUpload.class);
            ossUpload.cancel(batchFile);
            // Success is reported right after cancel is requested, whatever the batch's state.
            DALREMEX.getInstance().sendCB2Unity(route, Results.success());
            return true;
        }
        else if ("papersdk://api/oss/batch/config".equals(route)) {
            BatchConfig batchConfig = new BatchConfig();
            JSONObject jsonObject = JSON.parseObject(routeContent);
            IOssUpload ossUpload = XServiceManager.getService(IOssUpload.class);
            // Levels 1 to 3 map to LOW, MEDIUM and HIGH. Any other value, including a missing key
            // (read as 0), leaves BatchConfig's default concurrency level.
            int level = jsonObject.getIntValue("level");
            switch (level){
                case 1:
                    batchConfig.setConcurrencyLevel(ConcurrencyLevel.LOW);
                    break;
                case 2:
                    batchConfig.setConcurrencyLevel(ConcurrencyLevel.MEDIUM);
                    break;
                case 3:
                    batchConfig.setConcurrencyLevel(ConcurrencyLevel.HIGH);
                    break;
            }
            // A missing batchlimit key is read as 0.
            batchConfig.setBatchLimit(jsonObject.getIntValue("batchlimit"));
            ossUpload.setBatchConfig(batchConfig);
            DALREMEX.getInstance().sendCB2Unity(route, Results.success());
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptOnResult(String route, String routeContent) {
        // Results on any route are left to other interceptors.
        return false;
    }
}
