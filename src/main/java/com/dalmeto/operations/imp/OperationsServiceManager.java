/*
 * Holds the process-wide IOperationsService, created lazily with double-checked locking on the
 * volatile field; init stores the domain NetworkModule uses for every request.
 */
package com.dalmeto.operations.imp;

import com.dalmeto.operations.api.IOperationsService;

public class OperationsServiceManager {
    private static volatile IOperationsService s_operationsService;

    public static IOperationsService getOperationsService() {
        if (s_operationsService == null) {
            synchronized (OperationsServiceManager.class) {
                if (s_operationsService == null) {
                    s_operationsService = new OperationsServiceImp();
                }
            }
        }
        return s_operationsService;
    }

    public static void init(String staticUrlDomain) {
        // Requests built before init use whatever domain is already set, which is null by default.
        NetworkModule.STATIC_URL_DOMAIN = staticUrlDomain;
    }

}
