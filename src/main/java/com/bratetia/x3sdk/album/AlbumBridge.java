/*
 * Bridges Unity requests to the Android gallery. pickImageFromAlbum launches a picker with
 * REQUEST_CODE_OPEN_ALBUM; its result arrives later through the activity's onActivityResult, so
 * only launch failures are reported here. addPhotoToAlbum and addVideoToAlbum copy a local file
 * into the public Pictures/DeepSpace folder, then scanFile asks the media scanner to index it.
 * Each outcome is reported as an ALBUM_RESULT_CODE value through PFCommonBridge.onAndroidCallback,
 * tagged with SDKBuzyType.Album and an AlbumSubBuzyType.
 */
package com.bratetia.x3sdk.album;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import com.bratetia.x3sdk.base.SDKConstants;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.common.SDKBuzyType;
import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class AlbumBridge {

    /**
     * Folder under the public Pictures directory where saved photos and videos are written.
     */
    public static final String PIC_DIR_NAME = "DeepSpace";

    /**
     * Result codes passed to PFCommonBridge.onAndroidCallback: 0 means success, and each negative
     * value is a distinct failure kind. The activity delegate's picker handler reports with these
     * same values.
     */
    public static final int ALBUM_RESULT_CODE_SUCCESS = 0;
    public static final int ALBUM_RESULT_CODE_NO_PERMISSION = -1;
    public static final int ALBUM_RESULT_CODE_NOT_EXISTS = -2;

    public static final int ALBUM_RESULT_CODE_CANCELED = -3;

    public static final int ALBUM_RESULT_CODE_CAMERAUNAVAILABLE = -4;
    public static final int ALBUM_RESULT_CODE_FAIL = -5;

    public static boolean checkPickActionEnable() {
        boolean ret;

        //Intent检测能否拉起系统相册
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Counts the activities that can handle ACTION_PICK on external images; zero matches
        // yields false.
        List<ResolveInfo> list = UnityPlayer.currentActivity.getPackageManager().queryIntentActivities(intent, 0);
        int resolveInfoSize = list.size();
        ret = resolveInfoSize > 0;

        return ret;
    }

    public static void pickImageFromAlbum() {
        X3Log.i("AlbumBridge", "pickImageFromAlbum");

        boolean normalPickActionEnable = checkPickActionEnable();
        X3Log.i("AlbumBridge", String.format("normalPickActionEnable : %s", normalPickActionEnable));

        try {
            if (normalPickActionEnable) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                UnityPlayer.currentActivity.startActivityForResult(pickIntent, SDKConstants.REQUEST_CODE_OPEN_ALBUM);
            } else {
                X3Log.i("pickImageFromAlbum", "fall back intent action");

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                UnityPlayer.currentActivity.startActivityForResult(intent, SDKConstants.REQUEST_CODE_OPEN_ALBUM);
            }
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            X3Log.e("pickImageFromAlbum", String.format("pickImageFromAlbum fail: %s, normalPickActionEnable: %s",
                    e.toString(), normalPickActionEnable));
            // A launch failure is reported right away as FAIL; a picker that did launch reports
            // later from onActivityResult.
            PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), AlbumSubBuzyType.PickPhotoFromAlbum.getValue(), ALBUM_RESULT_CODE_FAIL, e.toString());
        }
    }


    public static void addPhotoToAlbum(String srcPath, String destName, String titleCaption) {
        // Relative path under external storage; for example, destName "shot1" gives
        // Pictures/DeepSpace/shot1.png.
        addFileToAlbum(srcPath, Environment.DIRECTORY_PICTURES + "/" + PIC_DIR_NAME + "/" + destName + ".png", destName, AlbumSubBuzyType.AddPhotoToAlbum);
    }

    public static void addVideoToAlbum(String srcPath, String name) {
        // Videos go to the same Pictures folder, with an .mp4 suffix.
        addFileToAlbum(srcPath, Environment.DIRECTORY_PICTURES + "/" + PIC_DIR_NAME + "/" + name + ".mp4", name, AlbumSubBuzyType.AddVideoToAlbum);
    }


    /**
     * Copies srcPath to the public relativePath and reports FAIL on any failure; on success,
     * scanFile sends the final callback instead.
     */
    private static void addFileToAlbum(String srcPath, String relativePath, String outputFileName, AlbumSubBuzyType albumSubBusyType) {
        Activity curActivity = UnityPlayer.currentActivity;
        File srcFile = new File(srcPath);
        File destFile = Environment.getExternalStoragePublicDirectory(relativePath);
        try {
            // An existing target is never overwritten; the call fails, so a given name can be
            // saved only once.
            if (destFile.exists()) {
                X3Log.i("addFileToAlbum", "repeat File -- return");
                PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), albumSubBusyType.getValue(), ALBUM_RESULT_CODE_FAIL);
                return;
            }
            File folder = destFile.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }

            // The empty target is created before copying; if both copy methods fail it is deleted
            // below, so a retry is not rejected as a duplicate.
            destFile.createNewFile();
            String picPath = destFile.getAbsolutePath();
            boolean copyRet = false;

            try (FileInputStream inputStream = new FileInputStream(srcFile.getAbsolutePath());
                 FileOutputStream output = new FileOutputStream(picPath)) {
                FileChannel inputChannel = inputStream.getChannel();
                FileChannel outputChannel = output.getChannel();
                // transferTo copies from offset 0 up to the source size; any exception leaves
                // copyRet false and triggers the fallback below.
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                copyRet = true;
            } catch (Exception e) {
                e.printStackTrace();
                X3Log.i("addFileToAlbum", "FileChannel error");
            }
            // java.nio.file is only available from API 26. REPLACE_EXISTING is required because
            // the empty target already exists.
            if (!copyRet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Path sourcePath = srcFile.toPath();
                    Path destPath = destFile.toPath();
                    Files.copy(sourcePath, destPath, new StandardCopyOption[]{StandardCopyOption.REPLACE_EXISTING});
                    copyRet = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    X3Log.i("addFileToAlbum", "Files.copy error");
                }
            }
            if (!copyRet) {
                //两种方式都试过了，copy都失败
                X3Log.i("addFileToAlbum", "copyRet error");
                destFile.delete();
                PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), albumSubBusyType.getValue(), ALBUM_RESULT_CODE_FAIL);
                return;
            }

            scanFile(curActivity, picPath, albumSubBusyType);

        } catch (Exception e) {
            PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), albumSubBusyType.getValue(), ALBUM_RESULT_CODE_FAIL);
        }
    }

    /**
     * Chooses the MIME type from the sub-type: PNG for AddPhotoToAlbum, MP4 for any other value.
     * Reports asynchronously, with SUCCESS when the scanner returns a content Uri and FAIL when it
     * returns null.
     */
    public static void scanFile(Activity curActivity, String picPath, AlbumSubBuzyType albumSubBusyType) {
        String[] mimeType;

        if (albumSubBusyType == AlbumSubBuzyType.AddPhotoToAlbum) {
            mimeType = new String[]{"image/png"};
        } else
            mimeType = new String[]{"video/mp4"};

        //扫描相册
        MediaScannerConnection.scanFile(curActivity, new String[]{picPath}, mimeType, (s, uri) -> {
            X3Log.d("scanFile END", "onScanCompleted  s->" + s + "\t uri: " + uri);
            PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), albumSubBusyType.getValue(), uri != null ? ALBUM_RESULT_CODE_SUCCESS : ALBUM_RESULT_CODE_FAIL);
        });
    }

}
