/*
 * Wraps another RequestBody and calls a listener with the running byte count as the body is
 * written to the network sink. Content type and length are passed through unchanged.
 */
package com.module.basis.system.net.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports how many bytes were written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody requestBody;
    private final Listener listener;

    public ProgressRequestBody(RequestBody requestBody, Listener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; it is the wrapped body's length, or -1 when the length is not
        // known.
        final long total = contentLength();
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The count grows by each chunk after it has been passed down to the real sink.
                written += byteCount;
                if (listener != null) {
                    listener.onRequestProgress(written, total);
                }
            }
        });
        requestBody.writeTo(progressSink);
        // The Okio buffer may still hold the last bytes. Without this flush they would not reach
        // the sink, and the final progress call would not happen.
        progressSink.flush();
    }
}
