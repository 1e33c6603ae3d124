/*
 * Kind of a player-info row, stored as an integer. GemCore rows get weekday-based text, Power rows
 * are parsed as stamina data, and looking up an unknown number returns null.
 */
package com.bratetia.x3widget.function.playerinfo;

public enum WidgetPlayerInfoItemType {
    WidgetPlayerInfoItemTypeDefault(0),//默认类型
    WidgetPlayerInfoItemTypeGemCore(1),//砾晶核心密度
    WidgetPlayerInfoItemTypePower(2),//体力
    ;

    private final int value;

    WidgetPlayerInfoItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static WidgetPlayerInfoItemType getByValue(int value) {
        for (WidgetPlayerInfoItemType type : WidgetPlayerInfoItemType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
