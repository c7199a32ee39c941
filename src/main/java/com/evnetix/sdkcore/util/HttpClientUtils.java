/*
 * Holds one lazily created OkHttpClient, shared through a holder-class singleton. Construction
 * first decides from the debug state whether logs, body logging and WebView debugging are on. It
 * then chains application interceptors in this order: a no-network check, request signing, retries
 * and optional logging. The client uses 30-second connect, write and read timeouts.
 */
package com.evnetix.sdkcore.util;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.evnetix.sdkcore.domain.NoNetworkException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpClientUtils {


    private OkHttpClient httpClient;
    private boolean netDebug = false;

    public static HttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    private HttpClientUtils() {
        // Must come before the builder, because it sets netDebug, which decides below whether the
        // logging interceptor is added.
        checkLogOpen();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Fails fast with NoNetworkException before any later interceptor or network call
                // runs.
                if (!NetworkUtils.isConnected()) {
                    //没有网络
                    throw new NoNetworkException();
                }
                return chain.proceed(chain.request());
            }
        });

        //加入统一的签名拦截器
        builder.addInterceptor(new SignInterceptor());
        // Placed after signing, so each retry re-enters only the interceptors below it and reuses
        // the already signed request; 3 retries allow up to 4 attempts.
        builder.addInterceptor(new RetryIntercepter(3));
        if (netDebug) {
            PostmanHttpLoggingInterceptor loggingInterceptor = new PostmanHttpLoggingInterceptor();
            loggingInterceptor.setLevel(PostmanHttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        this.httpClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();


    }


    public boolean isNetDebug() {
        return netDebug;
    }

    /**
     * The client is built once in the constructor, so changing this flag later doesn't add or
     * remove the logging interceptor.
     */
    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;
    }

    private void checkLogOpen() {
        // Logging, network body logging and WebView debugging are switched on only in a debuggable
        // app and when this activity exists on the device.
        boolean logOpen = AppUtils.isAppDebug() && ActivityUtils.isActivityExists("com.evnetix.openlogapp", "com.evnetix.openlogapp.MainActivity");
        if (logOpen) {
            Log.e("punk_sdk", "log is open!");
            LogUtils.getConfig().setLogSwitch(true);
            netDebug = true;
            //打开Chrome DevTools调试webview
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            LogUtils.getConfig().setLogSwitch(false);
        }
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }


    private static class SingletonHolder {
        private static HttpClientUtils instance = new HttpClientUtils();
    }
}
