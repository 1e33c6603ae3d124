package com.bratetia.x3.example;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/**
 * The device's media scanner: it records the scanned files (as Robolectric's shadow does) and
 * answers each existing file with its new media uri, as Android does when a scan completes.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner extends ShadowMediaScannerConnection {
    private static int nextId = 1;

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        for (int i = 0; callback != null && i < paths.length; i++) {
            boolean video = mimeTypes != null && mimeTypes[i].startsWith("video/");
            Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            callback.onScanCompleted(paths[i], new File(paths[i]).isFile() ? Uri.withAppendedPath(table, String.valueOf(nextId++)) : null);
        }
    }
}
