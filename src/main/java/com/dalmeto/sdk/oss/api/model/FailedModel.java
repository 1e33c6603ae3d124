package com.dalmeto.sdk.oss.api.model;

/** A file of a batch that failed, with the upload's error. */
public class FailedModel extends FileElement {
    private String batchId;
    public int errorCode;
    public String errorMsg;

    public FailedModel() {
    }

    public FailedModel(String batchId, FileElement file, int errorCode, String errorMsg) {
        file.copyTo(this);
        this.batchId = batchId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getBatchId() { return batchId; }
}
