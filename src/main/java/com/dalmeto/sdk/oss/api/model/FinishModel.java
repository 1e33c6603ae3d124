package com.dalmeto.sdk.oss.api.model;

/** A batch that has ended: how many of its files were uploaded and how many failed. */
public class FinishModel {
    private final String batchId;
    private final int successCount;
    private final int failureCount;

    public FinishModel(String batchId, int successCount, int failureCount) {
        this.batchId = batchId;
        this.successCount = successCount;
        this.failureCount = failureCount;
    }

    public String getBatchId() { return batchId; }
    public int getSuccessCount() { return successCount; }
    public int getFailureCount() { return failureCount; }
}
