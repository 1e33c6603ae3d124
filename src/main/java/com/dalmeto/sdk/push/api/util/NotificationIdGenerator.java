package com.dalmeto.sdk.push.api.util;

import java.util.concurrent.atomic.AtomicInteger;

/** A fresh notification id on each call. */
public class NotificationIdGenerator {
    private static final AtomicInteger ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    public static int generate() {
        return ID.incrementAndGet();
    }
}
