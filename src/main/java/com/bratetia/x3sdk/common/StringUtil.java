/*
 * Treats a null string the same as an empty one.
 */
package com.bratetia.x3sdk.common;

public class StringUtil {
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
