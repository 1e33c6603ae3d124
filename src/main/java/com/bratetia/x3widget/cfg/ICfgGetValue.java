/*
 * Lets a config item expose a single string value. CfgMgr uses it to choose MapCfgCollection and
 * to fill that collection's key-to-value map.
 */
package com.bratetia.x3widget.cfg;

public interface ICfgGetValue {
    String getValue();
}
