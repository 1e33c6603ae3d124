package com.dalmeto.sdk.oss.api;

import com.dalmeto.sdk.core.service.XService;
import com.dalmeto.sdk.oss.api.model.BatchConfig;
import com.dalmeto.sdk.oss.api.model.BatchFile;
import com.dalmeto.sdk.oss.api.model.FileElement;

/** Uploads files to the OSS: one file, or a batch with its concurrency and size limit. */
public interface IOssUpload extends XService {
    void single(FileElement file, Callback callback);

    void batch(BatchFile batchFile, BatchUploadCallback callback);

    void cancel(BatchFile batchFile);

    void setBatchConfig(BatchConfig config);
}
