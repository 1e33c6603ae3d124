/*
 * Language choices with integer codes; LocaleMgr stores the code, and getByValue maps it back,
 * returning null for codes with no constant.
 */
package com.bratetia.x3widget;

public enum PFLanguageType {
    // 未知
    Unknown(0),
    // 简体中文
    Zh_Cn(1),
    // 繁体中文
    Zh_Tw(2),
    // 英文
    En_Us(3),
    // 日文
    Ja_Jp(4),
    // 韩文
    Ko_Kr(5),
    ;

    private final int value;

    PFLanguageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static PFLanguageType getByValue(int value) {
        for (PFLanguageType type : PFLanguageType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
