package com.dalmeto.sdk.oss.api.model;

/** How many files of a batch upload at once. */
public enum ConcurrencyLevel {
    LOW(1), MEDIUM(2), HIGH(4);

    public final int threads;

    ConcurrencyLevel(int threads) {
        this.threads = threads;
    }
}
