package com.bratetia.x3sdk.common;

import java.io.File;

public class ResUtil {
    /**
     * A directory at the path is deleted if empty and reports false.
     */
    public static boolean isFileExists(String filePath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            file.delete();
            return false;
        }
        return file.exists();
    }

    public static boolean deleteFile(String filePath) {
        return new File(filePath).delete();
    }
}
