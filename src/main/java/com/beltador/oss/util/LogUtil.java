package com.beltador.oss.util;

import java.util.Locale;

public class LogUtil {
    /** A size for the log: bytes, KB or MB. */
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
