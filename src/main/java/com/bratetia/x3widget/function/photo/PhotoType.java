/*
 * Maps the stored integer photo layout kind to a constant. Unlike the flip-rate lookup, an
 * unmatched value yields null, so callers must check for it.
 */
package com.bratetia.x3widget.function.photo;

public enum PhotoType {
    Unknown(0),
    Single(1),
    Triple(2),
    Quadra(3);

    private int value;

    PhotoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PhotoType getByValue(int value) {
        for (PhotoType type : PhotoType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
