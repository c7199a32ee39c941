/*
 * Retries a request while the response isn't successful, with up to maxRetry extra attempts.
 */
package com.evnetix.sdkcore.util;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryIntercepter implements Interceptor {

    public int maxRetry;//最大重试次数

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        Request request = chain.request();
        LogUtils.e("retryNum", retryNum);
        Response response = chain.proceed(request);
        // Only non-2xx responses are retried; an IOException from proceed escapes at once. Closing
        // first frees the previous response before the next attempt.
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
