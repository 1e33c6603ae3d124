/*
 * Lazily creates one shared CrossService using double-checked locking. The volatile field makes
 * the instance built inside the lock visible to threads that skip the lock.
 */
package com.dalmeto.cross.imp;

import com.dalmeto.cross.api.ICrossService;

public class CrossServiceManager {

    private static volatile ICrossService s_crossService = null;

    public static ICrossService getCrossService() {

        if (s_crossService == null) {
            synchronized (CrossServiceManager.class) {
                if (s_crossService == null) {
                    s_crossService = new CrossService();
                }
            }
        }

        return s_crossService;
    }

}
