// Stand-in for the cloud speech engine's asset helper (com.alibaba.idst.nui, not served): the
// engine's workspace is a folder in the app's files; the stand-in engine needs no model files.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File workspace = new File(getModelPath(context));
        return workspace.isDirectory() || workspace.mkdirs();
    }
}
