package com.dalmeto.sdk.oss.api.model;

/** How batches run: how many files at once, and each file's size limit in MB (0 for none). */
public class BatchConfig {
    private ConcurrencyLevel concurrencyLevel;
    private int batchLimit;

    public ConcurrencyLevel getConcurrencyLevel() { return concurrencyLevel; }
    public void setConcurrencyLevel(ConcurrencyLevel concurrencyLevel) { this.concurrencyLevel = concurrencyLevel; }
    public int getBatchLimit() { return batchLimit; }
    public void setBatchLimit(int batchLimit) { this.batchLimit = batchLimit; }
}
