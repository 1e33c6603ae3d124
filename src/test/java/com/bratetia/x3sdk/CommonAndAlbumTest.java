/*
 * Exercises PFCommonBridge's alerts, settings and folder permissions and AlbumBridge's picking and
 * saving through host commands. Each bridge answers the game with OnAndroidCallback, recorded in
 * host.callbacks as "[type, subtype, result, args, isSync]". The tests compare the whole list, so
 * every extra or missing callback, and their order, fails them. A fresh host is built before each
 * test.
 */
package com.bratetia.x3sdk;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.bratetia.x3.example.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonAndAlbumTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    @Test
    public void alertsReportTheButtonTheUserTaps() throws Exception {
        // The trailing 7 comes back as the callback's args after the user dismisses, with result
        // 1.
        host.run("call com.bratetia.x3sdk.common.PFCommonBridge.alert \"Saved.\" Note 7");
        host.run("tap dismiss");
        // System alert 2 shows the emergency text with the cancel button; tapping it reports type
        // 18 with result 0.
        host.run("call com.bratetia.x3sdk.common.PFCommonBridge.systemAlert 2");
        AlertDialog emergency = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.activity.getString(R.string.emergency_text), shadowOf(emergency).getMessage().toString());
        assertEquals(host.activity.getString(R.string.repair_cancel_text), emergency.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        host.run("tap negative");
        assertEquals(List.of("OnAndroidCallback[15, 0, 1, 7, false]", "OnAndroidCallback[18, 0, 0, 0, false]"), host.callbacks);
    }

    @Test
    public void settingsAndFolders() throws Exception {
        host.run("call com.bratetia.x3sdk.common.PFCommonBridge.navigateToSettings");
        Intent settings = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" URI makes the settings app open this app's own details page.
        assertEquals("package:" + host.activity.getPackageName(), settings.getDataString());

        File dir = Files.createTempDirectory("x3").toFile();
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        // With the first flag false the bridge clears owner write on the subfolder and answers
        // true.
        assertEquals(true, host.run("call com.bratetia.x3sdk.common.PFCommonBridge.setFolderWritable " + dir + " false true true"));
        assertFalse(Files.getPosixFilePermissions(sub.toPath()).contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE));
        // A folder that does not exist answers false.
        assertEquals(false, host.run("call com.bratetia.x3sdk.common.PFCommonBridge.setFolderWritable " + dir + "/none true true true"));
        // Restores write access so the temporary folder can still be removed.
        sub.setWritable(true);
    }

    @Test
    public void pickedImageComesBackThroughTheDelegate() throws Exception {
        // Registered under the "media" authority so the bridge's query on the picked URI returns
        // this path; every query returns the same single row, whatever URI it gets.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{"/sdcard/DCIM/cat.png"});
                return cursor;
            }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        assertEquals(false, host.run("call com.bratetia.x3sdk.album.AlbumBridge.checkPickActionEnable"));
        host.run("call com.bratetia.x3sdk.album.AlbumBridge.pickImageFromAlbum");
        ShadowActivity.IntentForResult picker = shadowOf(host.activity).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The result must come back under 1200 for the bridge to handle it.
        assertEquals(1200, picker.requestCode);
        // Started without a new task: Android cancels a for-result start at once when a new task
        // is asked for.
        assertEquals(0, picker.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The returned URI resolves through the provider above, so the callback carries the file
        // path with subtype 1 and result 0.
        host.run("result OK " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/5");
        assertEquals(List.of("OnAndroidCallback[3, 1, 0, /sdcard/DCIM/cat.png, false]"), host.callbacks);
    }

    @Test
    public void photosAndVideosAreCopiedIntoTheAlbumAndScanned() throws Exception {
        File src = File.createTempFile("shot", ".bin");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        // Saved under the given name with a ".png" ending in Pictures/DeepSpace and handed to the
        // media scanner with its MIME type.
        host.run("call com.bratetia.x3sdk.album.AlbumBridge.addPhotoToAlbum " + src + " shot \"\"");
        host.run("call com.bratetia.x3sdk.album.AlbumBridge.addVideoToAlbum " + src + " clip");
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/DeepSpace");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(album, "shot.png").toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(album, "clip.mp4").getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().containsAll(List.of("image/png", "video/mp4")));
        // a name already in the album fails at once
        host.run("call com.bratetia.x3sdk.album.AlbumBridge.addPhotoToAlbum " + src + " shot \"\"");
        // a failed copy leaves the name free for the next try
        host.run("call com.bratetia.x3sdk.album.AlbumBridge.addPhotoToAlbum " + src + ".gone later \"\"");
        host.run("call com.bratetia.x3sdk.album.AlbumBridge.addPhotoToAlbum " + src + " later \"\"");
        // In order: photo saved (3, 3, 0), video saved (3, 4, 0), duplicate name refused (-5),
        // missing source refused (-5), then "later" saved because the failed copy left the name
        // free.
        assertEquals(List.of("OnAndroidCallback[3, 3, 0, , false]", "OnAndroidCallback[3, 4, 0, , false]",
                "OnAndroidCallback[3, 3, -5, , false]", "OnAndroidCallback[3, 3, -5, , false]", "OnAndroidCallback[3, 3, 0, , false]"), host.callbacks);
    }
}
