/*
 * Helpers for the upload requests: the current time in seconds, null-tolerant emptiness checks, a
 * content hash of a file, and query parameters added to a URI.
 */
package com.dalmeto.sdk.oss.util;

import android.net.Uri;

import com.dalmeto.sdk.bff.Digest;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;

public class Utils {
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** The file's check for the server: the md5 of its content with the time of the request. */
    public static String getExtendString(String path, long timeSeconds) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            // ISO-8859-1 turns each byte into one char, so the file's bytes, followed by the
            // seconds in decimal, are what gets hashed.
            return Digest.md5(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1) + timeSeconds);
        } catch (Exception e) {
            OssLog.printStackTrace(e);
            // A failure to read or hash gives an empty string.
            return "";
        }
    }

    public static String addQueryParamsWithUri(String uri, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // String.valueOf writes a null value as the text null.
            builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }
}
