/*
 * Holds the role level shared between PayEventManager.init and PayEventReporterV2.report.
 */
package com.dalmeto.pay.base.tlog;

public class PayEventCommonData {
    /**
     * 角色等级
     */
    static String sRoleLevel;
}
