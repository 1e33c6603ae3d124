package com.bratetia.x3widget;

/**
 * Maps widget sizes to integer codes; getByValue scans all constants and returns null for any
 * unmatched code, such as 4.
 */
public enum PFWidgetType {
    Unknown(0),
    Small(1),
    Medium(2),
    Large(3);
    private int value;
    PFWidgetType(int value)
    {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
    public static PFWidgetType getByValue(int value) {
        for (PFWidgetType pfWidgetType : PFWidgetType.values()) {
            if(pfWidgetType.getValue() == value)
            {
                return  pfWidgetType;
            }
        }
        return null;
    }
}
