package com.dalmeto.compat.tlog;

/** The tlog module's device id, as other parts read it. */
public interface TLogApi {
    String deviceId2();
}
