/*
 * Stores the role level that later PayEventReporterV2 reports attach as level.
 */
package com.dalmeto.pay.base.tlog;

public class PayEventManager {

    /**
     * 初始化支付统计数据
     */
    public static void init(String roleLevel) {
        PayEventCommonData.sRoleLevel = roleLevel;
    }


}
