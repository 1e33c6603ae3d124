/*
 * Saves a web image into the device's shared pictures. A worker thread streams the url's bytes
 * into a new MediaStore entry, and a failure is logged and reported by a centered toast posted
 * back to the UI thread. The caller's thread returns at once, before the download starts.
 */
package com.beltador.gamelib.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileUtil {
    /** Downloads the image at url on a worker thread into the device's pictures (MediaStore); a failure is toasted. */
    public static void saveImage(Activity activity, String url) {
        new Thread(() -> {
            ContentValues values = new ContentValues();
            // The current millis make each save's name its own, as web_<millis>.png.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "web_" + System.currentTimeMillis() + ".png");
            // RELATIVE_PATH puts the file under Pictures; MediaStore honours this column from
            // Android 10.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // The stream opens before the entry is inserted, so an unreachable url leaves no empty
            // entry behind.
            try (InputStream in = new URL(url).openStream()) {
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // A failed copy removes the half-written entry; uri is null when the insert
                    // itself failed, and then there is nothing to delete.
                    if (uri != null) {
                        activity.getContentResolver().delete(uri, null, null);
                    }
                    // Rethrown so the outer catch logs it and toasts the error.
                    throw e;
                }
            } catch (Exception e) {
                PGLog.e("save image failed: " + e);
                // A toast has to be shown from the UI thread, hence runOnUiThread.
                activity.runOnUiThread(() -> ToastUtils.dzCenterToast(activity, activity.getString(R.string.dalremex_webview_save_error)));
            }
        }).start();
    }
}
