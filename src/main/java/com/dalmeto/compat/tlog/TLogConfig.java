package com.dalmeto.compat.tlog;

/** The tlog record types. */
public class TLogConfig {
    public static final String TLogType_SdkRouterEvent = "SDKRouterEvent";
}
