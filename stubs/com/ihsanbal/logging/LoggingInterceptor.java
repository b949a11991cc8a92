// Stand-in for ihsanbal's LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor, not served by a
// registry): an OkHttp interceptor that adds the configured headers to each request and, when
// loggable, writes the call to android.util.Log under the request/response tags at the given level.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.headers.isEmpty()) {
            Request.Builder requestBuilder = request.newBuilder();
            for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                requestBuilder.header(header.getKey(), header.getValue());
            }
            request = requestBuilder.build();
        }
        boolean logging = builder.loggable && builder.level != Level.NONE;
        if (logging) {
            StringBuilder line = new StringBuilder(request.method()).append(' ').append(request.url());
            if (builder.level == Level.HEADERS) {
                line.append('\n').append(request.headers());
            }
            Log.println(builder.priority, builder.requestTag, line.toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (logging) {
            long ms = (System.nanoTime() - start) / 1000000L;
            StringBuilder line = new StringBuilder().append(response.code()).append(' ')
                    .append(response.request().url()).append(" (").append(ms).append(" ms)");
            if (builder.level == Level.HEADERS) {
                line.append('\n').append(response.headers());
            } else if (builder.level == Level.BODY) {
                line.append('\n').append(response.peekBody(64 * 1024).string());
            }
            Log.println(builder.priority, builder.responseTag, line.toString());
        }
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** android.util.Log priority, e.g. Log.INFO (4). */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder tag(String tag) {
            this.requestTag = tag;
            this.responseTag = tag;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
