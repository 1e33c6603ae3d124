/*
 * Lists widget feature kinds, each with a fixed integer code. getByValue finds a constant by its
 * code with a linear scan and returns null when none matches.
 */
package com.bratetia.x3widget;

public enum PFFunctionType {
    /**
     * 未知
     */
    Unknown(0),
    /**
     * 玩家信息
     */
    PlayerInfo(1),
    /**
     * 最新照片
     */
    Photo(2),
    /**
     * 污喵打卡
     */
    Meow(3),
    /**
     * 计步
     */
    Pedometer(4),
    /**
     * 声音采集
     */
    VoiceCollect(5),
    /**
     * 主页
     */
    Home(6);

    private int value;

    PFFunctionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static PFFunctionType getByValue(int value) {
        for (PFFunctionType type : PFFunctionType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
