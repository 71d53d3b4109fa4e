/*
 * Stand-in for com.ihsanbal.logging.LoggingInterceptor of the LoggingInterceptor library (served
 * only from JitPack, not here): an OkHttp interceptor that writes each exchange to logcat under the
 * builder's tag, priority and Level (BASIC: request line, status and time; HEADERS: plus headers;
 * BODY: plus bodies). Only the builder members the outside-scene SDK calls.
 */
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public final class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        // The request, and later the response, are each written as one plain logcat message with
        // the whole body inline, whereas the library prints each exchange as a boxed, multi-line
        // block.
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.level != Level.BASIC) {
            out.append('\n').append(request.headers());
        }
        if (builder.level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        Log.println(builder.priority, builder.tag, out.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append("ms)");
        if (builder.level != Level.BASIC) {
            out.append('\n').append(response.headers());
        }
        if (builder.level == Level.BODY) {
            out.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        Log.println(builder.priority, builder.tag, out.toString());
        return response;
    }

    public static class Builder {
        private String tag = "LoggingI";
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
