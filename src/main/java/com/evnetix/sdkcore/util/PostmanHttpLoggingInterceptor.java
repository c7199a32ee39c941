/*
 * An OkHttp interceptor that logs the request's method, URL and body before sending, and the
 * reply's status, URL, elapsed time and body after it. It does this only when the level is BODY;
 * any other level, including the unset null, passes the call through untouched.
 */
package com.evnetix.sdkcore.util;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 记录请求与响应（方法、地址、请求体、状态码、响应体），可直接粘进 Postman 重放
 */
public class PostmanHttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "PostmanHttp";

    public enum Level {
        /**
         * 记录请求体与响应体
         */
        BODY
    }

    private Level level;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level != Level.BODY) {
            return chain.proceed(request);
        }
        String body = "";
        if (request.body() != null) {
            // The body is written into a buffer so it can be read as UTF-8 text; a request without
            // a body logs an empty string.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        LogUtils.dTag(TAG, "--> " + request.method() + " " + request.url(), body);
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // peekBody copies the whole reply body without consuming it, so the caller can still read
        // the returned response.
        LogUtils.dTag(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)",
                response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
