package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON request body (okhttp3.RequestBody), the @Body of the run module's Retrofit calls.
 */
public final class ApiRequest extends RequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final RequestBody delegate;

    private ApiRequest(RequestBody delegate) {
        this.delegate = delegate;
    }

    /** A body holding the JSON text. */
    public static ApiRequest json(String json) {
        return new ApiRequest(RequestBody.create(JSON, json));
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }
}
