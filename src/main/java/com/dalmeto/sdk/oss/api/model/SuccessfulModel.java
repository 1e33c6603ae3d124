package com.dalmeto.sdk.oss.api.model;

/** A file of a batch that is uploaded: where it is, until when, and the credential to reuse. */
public class SuccessfulModel extends FileElement {
    private String batchId;
    private String url;
    private String expires;

    public SuccessfulModel() {
    }

    public SuccessfulModel(String batchId, FileElement file, String url, String expires, String authCredential) {
        file.copyTo(this);
        this.batchId = batchId;
        this.url = url;
        this.expires = expires;
        setAuthCredential(authCredential);
    }

    public String getBatchId() { return batchId; }
    public String getUrl() { return url; }
    public String getExpires() { return expires; }
}
