/*
 * Computes MD5 digests as 32-character lowercase hex, either of a file's bytes read in chunks or
 * of a string's UTF-8 bytes. It can also compare a file's digest with an expected value.
 */
package com.bratetia.x3sdk.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final String TAG = "MD5Util";

    /**
     * Returns false when the file is missing or cannot be read. The comparison ignores case, so an
     * uppercase expected digest still matches.
     */
    public static boolean checkFileMD5(String filePath, String checkMD5) {
        String md5 = getFileMD5(filePath);
        if (md5 == null) {
            return false;
        }
        return md5.equalsIgnoreCase(checkMD5);
    }

    public static String getFileMD5(String filePath) {
        // 如果文件不存在，返回null
        if (!ResUtil.isFileExists(filePath)) {
            return null;
        }
        //如果文件存在
        try {
            // 创建消息摘要对象（MD5算法）
            MessageDigest md = MessageDigest.getInstance("MD5");
            File file = new File(filePath);
            // The try-with-resources closes the stream even when a read throws.
            try (FileInputStream fis = new FileInputStream(file)) {

                // 定义一个缓冲区
                byte[] buffer = new byte[16];
                int len;

                // 使用循环读取大文件，避免内存溢出
                while ((len = fis.read(buffer)) > 0) {
                    md.update(buffer, 0, len);
                }
            }

            // 计算MD5哈希值，并转换为16进制字符串
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            // Each byte is masked to 0–255 and printed as two hex digits, e.g. -1 becomes ff and
            // 10 becomes 0a.
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }

            return sb.toString(); // 返回MD5字符串

        } catch (IOException | NoSuchAlgorithmException e) {
            // I/O and algorithm errors are only printed; the method then falls through to return
            // null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null str throws NullPointerException when getBytes is called on it.
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
