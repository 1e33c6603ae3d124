package com.bratetia.x3widget.function.playerinfo;

/**
 * Parsed from the power item's reservedString; overdueTimestamp is filled in from the item
 * afterwards.
 */
class PlayerInfoPowerData {

    public int powerRecoverCd;//体力回复时间 秒
    public int powerMax;//体力最大值
    public int powerMaxFallback;//旧体力最大值
    public   int powerCur;//当前体力
    public long overdueTimestamp;
}
