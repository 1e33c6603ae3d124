package com.dalmeto.sdk.oss.api.model;

import java.util.List;

/** A batch of files, named by its id (the cancel names the batch by it). */
public class BatchFile {
    private String batchId;
    private List<FileElement> files;

    public String getBatchId() { return batchId; }
    public void setBatchId(String batchId) { this.batchId = batchId; }
    public List<FileElement> getFiles() { return files; }
    public void setFiles(List<FileElement> files) { this.files = files; }
}
