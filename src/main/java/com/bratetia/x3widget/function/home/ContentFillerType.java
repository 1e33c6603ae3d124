package com.bratetia.x3widget.function.home;

/**
 * Looked up by ordinal in getFillerContentByType, so the declaration order must not change.
 */
enum ContentFillerType {
    None, /// 不处理
    DurationSeconds, /// 持续时间(秒)
    Count, /// 数量
    StateName, /// 显示Title(状态名称)
}
