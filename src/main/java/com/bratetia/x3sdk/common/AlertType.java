/*
 * Alert kinds with their numeric codes; getByValue maps a code back by scanning values() and
 * returns null for any code other than 1 or 2.
 */
package com.bratetia.x3sdk.common;

public enum AlertType {
    Repair(1),
    Emergency(2);

    private final int value;

    AlertType(int value) {
        this.value = value;
    }

    public static AlertType getByValue(int value) {
        for (AlertType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
