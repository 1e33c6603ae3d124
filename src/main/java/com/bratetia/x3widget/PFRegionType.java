/*
 * Region choices with integer codes persisted by LocaleMgr; getByValue scans all values to map a
 * code back to its constant and returns null for unmatched codes.
 */
package com.bratetia.x3widget;

public enum PFRegionType {
    // 未知
    Unknown(0),
    // 中国大陆
    ChinaMainland(1),
    // 中国其它区域：港、澳、台
    ChinaOther(2),
    // 美洲、欧洲、亚洲（亚洲日韩除外）
    AmericaEuropeAsia(3),
    // 日本
    Japan(4),
    // 韩国
    SouthKorea(5),

    ;

    private final int value;

    PFRegionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static PFRegionType getByValue(int value) {
        for (PFRegionType type : PFRegionType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
