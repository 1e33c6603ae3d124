/*
 * Callback interface that CfgMgr.getCfgs uses to keep or drop each configuration item.
 */
package com.bratetia.x3widget.cfg;

public interface CfgFilter<T> {
    boolean test(T cfg);
}
