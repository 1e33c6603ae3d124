/*
 * Tells whether the legacy SDK's own version (BuildConfig.SDK_VERSION) is at or above, above, or
 * below a given dotted version, with all three checks resting on one part-by-part comparison.
 */
package com.beltador.compat;

import com.beltador.gamelib.BuildConfig;

/** Compares the legacy SDK's version (BuildConfig.SDK_VERSION) with a dotted version, part by part. */
public class SdkVersion {
    public static boolean ge(String version) {
        return compare(version) >= 0;
    }

    public static boolean gt(String version) {
        return compare(version) > 0;
    }

    public static boolean lt(String version) {
        return compare(version) < 0;
    }

    private static int compare(String version) {
        String[] mine = BuildConfig.SDK_VERSION.split("\\.");
        String[] other = version.split("\\.");
        for (int i = 0; i < Math.max(mine.length, other.length); i++) {
            int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
            int b = i < other.length ? Integer.parseInt(other[i]) : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }
}
