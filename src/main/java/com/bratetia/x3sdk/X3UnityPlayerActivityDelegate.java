/*
 * Forwards Unity activity events to SDK bridges. onCreate initializes the keyboard manager and the
 * permission bridge, and passes any "startMode" intent extra to PFCommonBridge. Permission results
 * always reach AliyunASRBridge, but reach UnityPermissionBridge only when the static hasPaperSDK
 * flag, set by the constructor, is false. onActivityResult turns the album request started by
 * AlbumBridge.pickImageFromAlbum into an image path or a result code, reported through
 * PFCommonBridge.onAndroidCallback.
 */
package com.bratetia.x3sdk;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bratetia.x3sdk.album.AlbumBridge;
import com.bratetia.x3sdk.album.AlbumSubBuzyType;
import com.bratetia.x3sdk.aliyun.AliyunASRBridge;
import com.bratetia.x3sdk.base.SDKConstants;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.common.SDKBuzyType;
import com.bratetia.x3sdk.common.X3Log;
import com.bratetia.x3sdk.keyboard.UnityKeyboardMgr;
import com.bratetia.x3sdk.permission.UnityPermissionBridge;
import com.unity3d.player.UnityPlayer;

public class X3UnityPlayerActivityDelegate {



    /**
     * Static, so each new delegate overwrites the flag for every user of the class;
     * onRequestPermissionsResult reads it.
     */
    static public boolean hasPaperSDK = false;

    public X3UnityPlayerActivityDelegate(boolean has) {
        hasPaperSDK = has;
    }

    public void onCreate(Bundle savedInstanceState, UnityPlayer unityPlayer, Intent intent) {
        UnityKeyboardMgr.INSTANCE.init(unityPlayer);
        UnityPermissionBridge.init();
        // A missing extra yields null, which is only logged, and setStartMode is not called.
        String startMode = intent.getStringExtra("startMode");
        if (startMode != null) {
            X3Log.i("X3UnityPlayerActivityDelegate", startMode);
            PFCommonBridge.setStartMode(startMode);
        } else {
            X3Log.i("X3UnityPlayerActivityDelegate", "正常启动无参数");
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        X3Log.d("X3UnityPlayerActivityDelegate", "onRequestPermissionsResult");
        AliyunASRBridge.onRequestPermissionsResult(requestCode);
        // The ASR bridge has already received the result above; only the Unity permission bridge
        // is skipped.
        if (hasPaperSDK) {
            return;
        }
        UnityPermissionBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_OPEN_ALBUM is the request code AlbumBridge.pickImageFromAlbum uses for both the pick and the
        // get-content intents.
        if (requestCode == SDKConstants.REQUEST_CODE_OPEN_ALBUM) {

            // A successful pick may carry the image as the Intent's data Uri or, failing that, as
            // a "data" string extra that is parsed into a Uri.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImageUri = null;
                if (data != null && data.getData() != null) {
                    selectedImageUri = data.getData();
                } else {
                    X3Log.d("X3UnityPlayerActivityDelegate", "selectedImageUri is Null");
                    String dataExtra = data.getStringExtra("data");
                    if (dataExtra == null) {
                        // Neither source is present, so NOT_EXISTS is reported and no query is
                        // made.
                        PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), AlbumSubBuzyType.PickPhotoFromAlbum.getValue(), AlbumBridge.ALBUM_RESULT_CODE_NOT_EXISTS, "uri_is_null");
                        return;
                    }
                    selectedImageUri = Uri.parse(dataExtra);
                }


                // Asks the content resolver for the file-system path column of the chosen image.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = UnityPlayer.currentActivity.getContentResolver().query(selectedImageUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        String[] columNames = cursor.getColumnNames();
                        String selectedImagePath;
                        // With no columns, the path comes from the Uri itself with "/root"
                        // removed; for example, a Uri path /root/storage/emulated/0/a.png becomes
                        // /storage/emulated/0/a.png.
                        if (columNames == null || columNames.length == 0) {
                            selectedImagePath = selectedImageUri.getPath().replace("/root", "");
                        } else {
                            // getColumnIndexOrThrow raises IllegalArgumentException when the DATA
                            // column is absent, and the catch below reports it as NOT_EXISTS;
                            // finally closes the cursor on both paths.
                            int columIndex = cursor.getColumnIndexOrThrow(projection[0]);
                            selectedImagePath = cursor.getString(columIndex);
                        }
                        PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), AlbumSubBuzyType.PickPhotoFromAlbum.getValue(), AlbumBridge.ALBUM_RESULT_CODE_SUCCESS, selectedImagePath);
                    } catch (IllegalArgumentException e) {
                        PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), AlbumSubBuzyType.PickPhotoFromAlbum.getValue(), AlbumBridge.ALBUM_RESULT_CODE_NOT_EXISTS, e.toString());
                    } finally {
                        cursor.close();
                    }
                } else {
                    // A cursor that exists but has no rows is closed here, because the finally
                    // above is not reached on this branch.
                    if (cursor != null) {
                        cursor.close();
                    }
                    PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), AlbumSubBuzyType.PickPhotoFromAlbum.getValue(), AlbumBridge.ALBUM_RESULT_CODE_NOT_EXISTS, "cursor_is_null");
                }
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                PFCommonBridge.onAndroidCallback(SDKBuzyType.Album.getValue(), AlbumSubBuzyType.PickPhotoFromAlbum.getValue(), AlbumBridge.ALBUM_RESULT_CODE_CANCELED, "user_canceled");
            }
        }
    }

}
