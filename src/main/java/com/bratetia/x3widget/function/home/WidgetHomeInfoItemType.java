/*
 * Maps each kind of home info item to a fixed integer code, and getByValue turns a stored code
 * back into its constant.
 */
package com.bratetia.x3widget.function.home;

public enum WidgetHomeInfoItemType {

    Unknown(0),

    /**
     * 活力
     */
    WidgetHomeInfoItemTypeVitality(1),

    WidgetHomeInfoItemTypeCultivate(2),

    WidgetHomeInfoItemTypeHybrid(3),

    WidgetHomeInfoItemTypeDispatchHungUp(4),

    WidgetHomeInfoItemTypeKitchenHungUp(5);


    private final int value;

    private WidgetHomeInfoItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; a code with no match, such as 9, returns null rather than Unknown,
     * so callers must check for null.
     */
    public static WidgetHomeInfoItemType getByValue(int value) {
        for (WidgetHomeInfoItemType t : WidgetHomeInfoItemType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return null;
    }


}
