/*
 * Computes MD5 digests as 32 lowercase hex characters, either of a file's bytes or of a string's
 * UTF-8 bytes, and compares a file's digest with an expected value ignoring case. The file variant
 * returns null when the file is missing or cannot be read; the string variant wraps a missing
 * algorithm in a RuntimeException.
 */
package com.bratetia.x3widget.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final String TAG = "MD5Util";

    // 校验文件的MD5
    public static boolean checkFileMD5(String filePath, String checkMD5) {
        String md5 = getFileMD5(filePath);
        // A null digest (missing or unreadable file) gives false whatever checkMD5 holds.
        return md5 != null && md5.equalsIgnoreCase(checkMD5);
    }

    public static String getFileMD5(String filePath) {
        // isFileExists also deletes a directory found at this path and reports it as absent.
        if (!ResUtil.isFileExists(filePath)) {
            return null;
        }
        String hex;
        try {
            // 创建MD5对象
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // 读取文件
            try (FileInputStream fis = new FileInputStream(new File(filePath))) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // The file is read in 4096-byte chunks, so memory stays constant for large files;
                // read returns -1 at the end, which ends the loop.
                while ((bytesRead = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, bytesRead);
                }
            }

            // 将字节数组转换为十六进制字符串
            byte[] md5Bytes = digest.digest();
            StringBuilder sb = new StringBuilder(md5Bytes.length * 2);
            for (byte b : md5Bytes) {
                // Masking with 0xff stops sign extension, so byte -1 becomes "ff" rather than a
                // longer negative value.
                sb.append(String.format("%02x", b & 0xff));
            }
            hex = sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        return hex;

    }

    public static String getMD5(String input) {
        try {
            // 1. 创建 MD5 MessageDigest 实例
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // 2. 将输入字符串转换为字节数组并散列
            byte[] hashBytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));

            // 3. 将字节数组转换为十六进制字符串
            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                // Same conversion as in getFileMD5: two lowercase hex digits per byte.
                hexString.append(String.format("%02x", b & 0xff));
            }

            // 返回结果
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // 异常处理
            throw new RuntimeException(e);
        }
    }

}
