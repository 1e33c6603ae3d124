/*
 * Carries one file's upload settings from the caller into the upload service and on into the
 * answer models. The fields are read and written through the accessors, while copyTo hands all
 * nine at once to a SuccessfulModel or FailedModel while it is being built, so each answer repeats
 * the file it is about.
 */
package com.dalmeto.sdk.oss.api.model;

/** One file to upload, as the game sends it. */
public class FileElement {
    private String filePath;
    private String realFilePath;
    private String authCredential;
    private String channelId;
    private String category;
    private String fileExtension;
    private String fileName;
    /** The upload's timeout in seconds; 0 for the default. */
    public int timeout;
    /** The size limit in MB; 0 for none. */
    public int sizelimited;

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getRealFilePath() { return realFilePath; }
    public void setRealFilePath(String realFilePath) { this.realFilePath = realFilePath; }
    public String getAuthCredential() { return authCredential; }
    public void setAuthCredential(String authCredential) { this.authCredential = authCredential; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getFileExtension() { return fileExtension; }
    public void setFileExtension(String fileExtension) { this.fileExtension = fileExtension; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    /**
     * OssUploadService.single passes this field as the task's limit, while batch passes the
     * config's batchLimit in its place.
     */
    public int getSizelimited() { return sizelimited; }
    public void setSizelimited(int sizelimited) { this.sizelimited = sizelimited; }

    /** A copy of the file's fields into a model of the answer. */
    <T extends FileElement> T copyTo(T copy) {
        // Writes every field of this file into copy and returns that same object, typed as the
        // caller's subclass; private fields are not members of the type variable T, so copy is
        // seen as a FileElement to reach them.
        FileElement to = copy;
        to.filePath = filePath; to.realFilePath = realFilePath; to.authCredential = authCredential;
        to.channelId = channelId; to.category = category; to.fileExtension = fileExtension;
        to.fileName = fileName; to.timeout = timeout; to.sizelimited = sizelimited;
        return copy;
    }
}
