/*
 * Maps the stored integer flip-rate setting to one of three speeds. The lookup scans the constants
 * and falls back to Medium for any unmatched number, so callers never receive null.
 */
package com.bratetia.x3widget.function.photo;

public enum PhotoFlipRateType {
    Slow(1),
    Medium(2),
    Fast(3);

    private final int value;

    PhotoFlipRateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PhotoFlipRateType getByValue(int value) {
        for (PhotoFlipRateType type : PhotoFlipRateType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return PhotoFlipRateType.Medium; // 如果没有找到，返回默认值
    }
}
