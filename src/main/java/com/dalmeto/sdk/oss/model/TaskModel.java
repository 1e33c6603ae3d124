package com.dalmeto.sdk.oss.model;

import com.dalmeto.sdk.oss.api.model.FileElement;

/** One upload task: the file and its size limit in MB (0 for none). */
public class TaskModel {
    public final FileElement file;
    public final int sizeLimited;

    public TaskModel(FileElement file, int sizeLimited) {
        this.file = file;
        this.sizeLimited = sizeLimited;
    }
}
