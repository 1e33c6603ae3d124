/*
 * Streams a file as an OkHttp request body and reports how much of it has gone out. writeTo copies
 * the file to the sink in chunks and calls the listener after each chunk with the running total
 * and the file length.
 */
package com.dalmeto.sdk.oss.concurrent;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file's body that tells its progress (bytes written, total) as it is sent. */
public class ProgressRequestBody extends RequestBody {
    public interface Listener {
        void onProgress(long totalRead, long total);
    }

    private final File file;
    private final MediaType contentType;
    private final Listener listener;

    public ProgressRequestBody(File file, MediaType contentType, Listener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before the copy; a 20000-byte file whose reads fill each chunk
        // reports 8192, 16384, then 20000.
        long total = contentLength();
        long read = 0;
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            for (long n; (n = source.read(buffer, 8192)) != -1; ) {
                sink.write(buffer, n);
                read += n;
                listener.onProgress(read, total);
            }
        }
    }
}
