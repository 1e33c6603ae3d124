package com.dalmeto.sdk.oss.concurrent;

import com.dalmeto.sdk.oss.model.UploadTaskResult;

/** One upload task that can be cancelled from another thread. */
public abstract class AbsUploadExecutor {
    private volatile boolean cancelled;

    public abstract UploadTaskResult execute() throws Exception;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
