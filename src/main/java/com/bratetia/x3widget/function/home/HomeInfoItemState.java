/*
 * Item states with fixed int codes, which the state config lookup matches by value; getByValue
 * scans every constant and returns null for a code that none carries.
 */
package com.bratetia.x3widget.function.home;

public enum HomeInfoItemState {

    Unknown(0),
    HomeInfoItemStatePending(1),
    HomeInfoItemStateRunning(2),
    HomeInfoItemStateSuspend(3),
    HomeInfoItemStateFinished(4),
    HomeInfoItemStateReset(5);

    private final int value;

    // 构造函数，用于枚举成员与值的映射
    HomeInfoItemState(int value) {
        this.value = value;
    }

    // 获取枚举值
    public int getValue() {
        return value;
    }

    public static HomeInfoItemState getByValue(int value) {
        for (HomeInfoItemState type : values()) {
            if (type.getValue()==value) return type;
        }
        return null;
    }
}
