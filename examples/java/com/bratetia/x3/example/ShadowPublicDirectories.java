package com.bratetia.x3.example;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The device's shared storage as Android has it: asking for a public directory's path (such as
 * Pictures/x/y.png) does not create it, as Robolectric's shadow does.
 */
@Implements(Environment.class)
public class ShadowPublicDirectories extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        // a null type is how Robolectric's context asks for the app's external files dir
        return type == null ? ShadowEnvironment.getExternalStoragePublicDirectory(null) : new File(Environment.getExternalStorageDirectory(), type);
    }
}
