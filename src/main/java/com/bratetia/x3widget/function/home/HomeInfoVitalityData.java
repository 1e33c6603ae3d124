/*
 * Plain holder of the vitality recovery countdown, cap, fallback cap and current value, with no
 * behaviour.
 */
package com.bratetia.x3widget.function.home;

class HomeInfoVitalityData {

    /**
     * 体力恢复倒计时, -1无效值
     */
    public int vitalityRecoverCd;

    /**
     * 体力上限，-1无效值
     */
    public int vitalityMax;
    /**
     * 旧版本使用的体力上限
     */
    public int vitalityMaxFallback;
    /**
     * 玩家当前体力，-1表示独占体力
     */
    public int vitalityCur;
}
