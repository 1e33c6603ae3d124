/*
 * Loads PNG or hash-named image files from app external storage and keeps the decoded bitmaps in a
 * shared memory cache. Callers build a relative path with getBitmapLoadPath, and
 * loadFromPersistantPath resolves it under getExternalFilesDir. loadConstrainedBitmap then checks
 * the file's MD5 when a hash is given, decodes it and scales it down to the screen width.
 * Successful decodes are cached by load path, and each failing path is logged only once, for the
 * lifetime of the instance.
 */
package com.bratetia.x3widget.module.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.LruCache;

import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.util.MD5Util;
import com.bratetia.x3widget.util.ResUtil;
import com.bratetia.x3widget.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class BitmapMgr {

    private static final String TAG = "BitmapMgr";

    /**
     * Sized in kilobytes, so the 20 MB budget becomes 20480 units. A 1080x1920 ARGB_8888 bitmap
     * counts 4320 * 1920 / 1024 = 8100, so about two fit before eviction.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Remembers paths that already failed so their error is logged once; clearCache does not reset
     * it.
     */
    private HashMap<String, Boolean> errorLoged;
    private int cacheSize = 20 * 1024 * 1024;

    private static BitmapMgr instance;

    /**
     * The instance is created lazily on first call and then shared by every caller.
     */
    public static BitmapMgr getInstance() {
        if (instance == null) {
            instance = new BitmapMgr();
        }
        return instance;
    }

    private BitmapMgr() {
        this.errorLoged = new HashMap<>();
        this.bitmapCache = new LruCache<String, Bitmap>(this.cacheSize / 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * 加载GIF/Frame图
     */
    public Bitmap loadGif(final Context context, String folder, String bundleName, int index, boolean useHashName, String md5, String prefix) {
        // index is zero-based while frame files are one-based and padded to three digits, so index
        // 0 of "b" reads "b_001".
        String cachePath = getBitmapLoadPath(folder, String.format(Locale.US, "%s_%03d", bundleName, index + 1), useHashName);
        return loadFromPersistantPath(context, cachePath, md5, prefix);
    }

    public Bitmap loadFromPersistantPath(final Context context, String path, String md5, String prefix) {
        File dir = context.getExternalFilesDir(path);
        // requireNonNull throws NullPointerException when getExternalFilesDir returns null.
        String cachePath = Objects.requireNonNull(dir).getAbsolutePath();
        return loadConstrainedBitmap(context, cachePath, md5, prefix);
    }

    /**
     * Hashed names use the MD5 of the bundle name with a .bin extension; plain names keep the name
     * with .png, e.g. folder "f", name "x" gives "f/x.png".
     */
    public String getBitmapLoadPath(String folder, String bundleName, boolean useHashName) {
        if (useHashName) {
            String hashName = MD5Util.getMD5(bundleName);
            return String.format("%s/%s.bin", folder, hashName);
        } else {
            return String.format("%s/%s.png", folder, bundleName);
        }
    }

    public Bitmap load(String filePath, String md5, String prefix) {
        String loadPath = ResUtil.getLoadPath(filePath, prefix);
        if (StringUtil.isEmpty(loadPath)) {
            return null;
        }
        // A recycled cached bitmap can no longer be drawn, so it is decoded again.
        Bitmap result = bitmapCache.get(loadPath);
        if (result == null || result.isRecycled()) {
            boolean md5Ok = MD5Util.checkFileMD5(loadPath, md5);
            // An empty md5 skips verification; otherwise the file must match the given hash and
            // exist.
            if ((StringUtil.isEmpty(md5) || md5Ok) && ResUtil.isFileExists(loadPath)) {
                File file = new File(loadPath);
                result = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (result != null) {
                    bitmapCache.put(loadPath, result);
                }
            }
        }
        if (result == null) {
            if (!errorLoged.containsKey(loadPath)) {
                X3Log.e(TAG, String.format("%s_%s", loadPath, md5));
                errorLoged.put(loadPath, true);
            }
        }
        return result;
    }

    public Bitmap loadConstrainedBitmap(final Context context, String filePath, String md5, String prefix) {
        // The screen width in pixels is the cap for decoded width.
        final int maxWidth = context.getResources().getDisplayMetrics().widthPixels;

        String loadPath = ResUtil.getLoadPath(filePath, prefix);
        if (StringUtil.isEmpty(loadPath)) {
            return null;
        }
        Bitmap result = bitmapCache.get(loadPath);
        if (result == null || result.isRecycled()) {
            boolean md5Ok = MD5Util.checkFileMD5(loadPath, md5);
            if ((StringUtil.isEmpty(md5) || md5Ok) && ResUtil.isFileExists(loadPath)) {
                File file = new File(loadPath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                int outWidth = options.outWidth;
                int outHeight = options.outHeight;

                // 宽度不超过屏幕宽度，高度按比例缩放
                int compressWidth = Math.min(outWidth, maxWidth);
                // Height keeps the aspect ratio: a 2160x1200 file on a 1080-pixel-wide screen
                // becomes 1080x600. Images already narrower keep their size.
                int compressHeight = outHeight * compressWidth / outWidth;

                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // ARGB_8888 is requested explicitly from API 26 (O) onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                }
                result = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
                // Only the scaled copy is cached, so later hits return the already-constrained
                // bitmap.
                if (compressWidth < outWidth) {
                    result = Bitmap.createScaledBitmap(result, compressWidth, compressHeight, true);
                }
                if (result != null) {
                    bitmapCache.put(loadPath, result);
                }
            }
        }
        if (result == null) {
            if (!errorLoged.containsKey(loadPath)) {
                X3Log.e(TAG, String.format("%s_%s", loadPath, md5));
                errorLoged.put(loadPath, true);
            }
        }
        return result;
    }

    public void clearCache() {
        if (bitmapCache != null) {
            // Empties the bitmap cache only; errorLoged keeps its entries.
            bitmapCache.evictAll();
        }
    }

}
