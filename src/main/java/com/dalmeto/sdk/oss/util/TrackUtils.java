package com.dalmeto.sdk.oss.util;

/** The upload errors, as the tracker would get them: here they go to the log. */
public class TrackUtils {
    public static void trackAuthorizationError(int code, String msg) {
        OssLog.d("authorization error " + code + " " + msg);
    }

    public static void trackOssUploadError(int code, String msg) {
        OssLog.d("upload error " + code + " " + msg);
    }
}
