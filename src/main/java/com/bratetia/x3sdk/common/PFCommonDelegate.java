package com.bratetia.x3sdk.common;

/**
 * The game's callback, registered with PFCommonBridge.registerCallback.
 */
public interface PFCommonDelegate {
    void OnAndroidCallback(int type, int subtype, int result, String args, boolean isSync);
}
