package com.dalmeto.sdk.oss.api;

import com.dalmeto.sdk.oss.api.model.FailedModel;
import com.dalmeto.sdk.oss.api.model.FinishModel;
import com.dalmeto.sdk.oss.api.model.SuccessfulModel;

/** The answers of a batch: each file as it ends, then the batch. */
public interface BatchUploadCallback {
    void onSingleSuccess(SuccessfulModel successfulModel);

    void onSingleFailure(FailedModel failedModel);

    void onFinish(FinishModel finishModel);
}
