package com.bratetia.x3widget.cfg;

/**
 * 配置项基类，
 * 核心功能：
 * 1. key作为查找配置项时的唯一标识
 */
public abstract class CfgItemBase {
    /**
     * Must be unique within one collection, since duplicates overwrite each other on load.
     */
    public abstract String getKey();
}
