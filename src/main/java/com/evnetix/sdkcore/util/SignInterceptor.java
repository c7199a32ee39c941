/*
 * Adds fixed SDK headers to each outgoing OkHttp request. For POST requests with a form body, it
 * also replaces the form with the same fields sorted by name, plus a sign field. intercept gathers
 * the fields into a TreeMap, and getSignParamMap hashes the method, path, encoded fields and two
 * keys with MD5.md5. The token header reads SdkConstant.userToken on every call, so a token change
 * applies from the next request.
 */
package com.evnetix.sdkcore.util;

import com.evnetix.game.sdk.SdkNativeConstant;
import com.evnetix.sdkcore.SdkConstant;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    private static final String TAG = "SignInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder request = originalRequest.newBuilder();
        Headers headers = originalRequest.headers();
        Headers.Builder headerBuild = headers.newBuilder();

        Map<String, String> headerMap = getCommonHeaderMap();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // Headers.Builder.add appends rather than replaces, so a request that already set
                // one of these names carries both values. A null value, such as a token not yet
                // set, is sent as an empty string.
                headerBuild.add(entry.getKey(), (entry.getValue() == null ? "" : entry.getValue()));
            }
            request.headers(headerBuild.build());
        }
        if ("POST".equals(originalRequest.method())) {
            RequestBody body = originalRequest.body();
            Map<String, String> map = null;
            // 只对表单请求签名，其余请求体原样发送
            if (body != null) {
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    int size = formBody.size();
                    for (int i = 0; i < size; i++) {
                        // TreeMap orders the fields by name for the sign string. A repeated field
                        // name keeps only its last value, so the rebuilt form drops earlier
                        // duplicates.
                        treeMap.put(formBody.name(i), formBody.value(i));
                    }
                    map = getSignParamMap(originalRequest.method(), originalRequest.url().uri().getPath(), treeMap);
                }
            }
            if (map != null) {
                final FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.add(entry.getKey(), (entry.getValue() == null ? "" : entry.getValue()));
                }
                RequestBody formBody = builder.build();
                // The new form, including sign, replaces the original body; FormBody.Builder
                // encodes names and values itself.
                request.method(originalRequest.method(), formBody);
            }
        }
        Request newRequest = request.build();
        return chain.proceed(newRequest);
    }

    private Map<String, String> getCommonHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        //公共字段自己填写
        headers.put("HS-Lang", "zh-cn");
        headers.put("HS-Token", SdkConstant.userToken);
        headers.put("HS-Device-Type", "andsdk");
        return headers;
    }

    public static Map<String, String> getSignParamMap(String method, String path, TreeMap<String, String> sortMap) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.contains("sdk/")) {
            // Example: "/sdk/user/login" becomes "sdk/user/login" and then "user/login".
            path = path.substring("sdk/".length());
        }
        StringBuilder before = new StringBuilder(method);
        before.append("&");
        before.append(urlencode(path));

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append((entry.getValue() == null ? "" : entry.getValue())).append("&");
        }
        String param = sb.toString();
        if (param.endsWith("&")) {
            param = param.substring(0, param.length() - 1);
        }
        before.append("&");
        // With POST, path "user/login" and fields b=2, a=1, the string so far is
        // "POST&user%2Flogin&a%3D1%26b%3D2". The field list is encoded as a whole, so its = and &
        // become %3D and %26.
        before.append(urlencode(param));
        before.append("&");
        before.append(PhoneInfoMap.getInstance().getClientKey());
        before.append("&");
        before.append(SdkNativeConstant.RSA_PUBLIC_KEY);
        // The sign field is added to the caller's map itself, which is also the returned map.
        sortMap.put("sign", MD5.md5(before.toString()));
        return sortMap;
    }

    public static String urlencode(String url) {
        String encodeUrl = "";
        try {
            encodeUrl = URLEncoder.encode(url, "utf-8");
            // URLEncoder会将空格转换为+，需要特殊处理一下
            encodeUrl = encodeUrl.replace("+", "%20");
            encodeUrl = encodeUrl.replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception yields an empty string. URLEncoder emits a space as + (a literal + is
        // already %2B) and leaves * bare, so the two replacements give %20 and %2A instead.
        return encodeUrl;
    }

}
