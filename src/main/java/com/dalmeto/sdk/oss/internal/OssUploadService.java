/*
 * Runs OSS uploads on worker threads and answers through the caller's callbacks on those threads.
 * A single upload goes to a shared cached pool. A batch gets its own fixed pool sized by the
 * configured level, and its executors stay in batches under the batch id so cancel can reach them
 * until finish removes them. The last batch task to end reports the totals.
 */
package com.dalmeto.sdk.oss.internal;

import com.dalmeto.sdk.oss.api.BatchUploadCallback;
import com.dalmeto.sdk.oss.api.Callback;
import com.dalmeto.sdk.oss.api.IOssUpload;
import com.dalmeto.sdk.oss.api.model.BatchConfig;
import com.dalmeto.sdk.oss.api.model.BatchFile;
import com.dalmeto.sdk.oss.api.model.ConcurrencyLevel;
import com.dalmeto.sdk.oss.api.model.FailedModel;
import com.dalmeto.sdk.oss.api.model.FileElement;
import com.dalmeto.sdk.oss.api.model.FinishModel;
import com.dalmeto.sdk.oss.api.model.SuccessfulModel;
import com.dalmeto.sdk.oss.concurrent.UploadExecutor;
import com.dalmeto.sdk.oss.model.TaskModel;
import com.dalmeto.sdk.oss.model.UploadTaskResult;
import com.dalmeto.sdk.oss.util.OssLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The OSS upload service (the components file names it): each file is an {@link UploadExecutor}
 * run on a worker thread; a batch's files run as many at once as the batch config's level allows.
 */
public class OssUploadService implements IOssUpload {
    private final ExecutorService singles = Executors.newCachedThreadPool();
    private final Map<String, List<UploadExecutor>> batches = new ConcurrentHashMap<>();
    private volatile BatchConfig config = new BatchConfig();

    @Override
    public void single(FileElement file, Callback callback) {
        UploadExecutor executor = new UploadExecutor(new TaskModel(file, file.sizelimited));
        singles.execute(() -> {
            UploadTaskResult result = run(executor);
            if (result.getCode() == 0) {
                callback.onSuccess(result.toSuccessJson());
            } else {
                callback.onError(result.getCode(), result.getMsg(), result.getAuthCredential());
            }
        });
    }

    @Override
    public void batch(BatchFile batchFile, BatchUploadCallback callback) {
        String batchId = batchFile.getBatchId();
        List<FileElement> files = batchFile.getFiles() == null ? List.of() : batchFile.getFiles();
        // An unset level falls back to MEDIUM, two threads: with three files, two upload at once
        // and the third waits for a free thread.
        ConcurrencyLevel level = config.getConcurrencyLevel() == null ? ConcurrencyLevel.MEDIUM : config.getConcurrencyLevel();
        ExecutorService pool = Executors.newFixedThreadPool(level.threads);
        List<UploadExecutor> executors = new CopyOnWriteArrayList<>();
        batches.put(batchId, executors);
        AtomicInteger success = new AtomicInteger();
        AtomicInteger failure = new AtomicInteger();
        AtomicInteger left = new AtomicInteger(files.size());
        // An empty batch finishes at once with zero counts, since no task would ever bring left to
        // zero.
        if (files.isEmpty()) finish(batchId, callback, 0, 0);
        for (FileElement file : files) {
            // Every file of a batch takes the config's batchLimit, 0 when never set, in place of
            // its own sizelimited.
            UploadExecutor executor = new UploadExecutor(new TaskModel(file, config.getBatchLimit()));
            executors.add(executor);
            pool.execute(() -> {
                // A file cancelled before its turn is answered -2 without starting the upload.
                UploadTaskResult result = executor.isCancelled() ? new UploadTaskResult().error(-2, "cancel upload") : run(executor);
                if (result.getCode() == 0) {
                    success.incrementAndGet();
                    callback.onSingleSuccess(new SuccessfulModel(batchId, file, result.getUrl(), result.getExpires(), result.getAuthCredential()));
                } else {
                    failure.incrementAndGet();
                    callback.onSingleFailure(new FailedModel(batchId, file, result.getCode(), result.getMsg()));
                }
                // Only the task that takes left from one to zero sees 0, so the pool is shut down
                // and onFinish is sent once, after every file's own answer.
                if (left.decrementAndGet() == 0) {
                    pool.shutdown();
                    finish(batchId, callback, success.get(), failure.get());
                }
            });
        }
    }

    private void finish(String batchId, BatchUploadCallback callback, int success, int failure) {
        batches.remove(batchId);
        callback.onFinish(new FinishModel(batchId, success, failure));
    }

    @Override
    public void cancel(BatchFile batchFile) {
        List<UploadExecutor> executors = batches.get(batchFile.getBatchId());
        // An unknown or already finished batch id finds no list and nothing happens; a marked
        // executor is answered -2 when its task starts, or when its upload throws.
        if (executors != null) executors.forEach(UploadExecutor::cancel);
    }

    @Override
    public void setBatchConfig(BatchConfig config) {
        this.config = config;
    }

    private static UploadTaskResult run(UploadExecutor executor) {
        try {
            return executor.execute();
        } catch (Exception e) {
            // An exception becomes an answer instead of escaping the worker: -2 with "cancel
            // upload" when the executor was cancelled, otherwise -12 with the exception's message.
            OssLog.printStackTrace(e);
            return new UploadTaskResult().error(executor.isCancelled() ? -2 : -12, executor.isCancelled() ? "cancel upload" : String.valueOf(e.getMessage()));
        }
    }
}
