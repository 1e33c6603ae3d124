package com.dalmeto.tlog.kit.event

import com.dalmeto.sdk.risk.ErrorCode

/**
 * 当值等于 [ErrorCode.CHECK_CANCEL] 时执行 [block]
 */
inline fun Int?.riskControl(block: () -> Unit) {
    val c = ErrorCode.CHECK_CANCEL.value
    // Null never runs the block; only an exact CHECK_CANCEL match does.
    if (this == null) {
        return
    }
    if (this != c) {
        return
    }
    block.invoke()
}
