package com.evnetix.sdkcore.test;

import com.blankj.utilcode.util.ToastUtils;

import dalvik.system.DexClassLoader;

/**
 * 宿主应用API的具体实现调用，这个方法被反射调用的，所以不能进行混淆处理
 */
public class SdkHostApi {

    public static Class getHostActivityClassByName(String className) {
        return null;
    }

    public static void initSuccess(String gameId, String channelId) {
        ToastUtils.showShort("初始化成功");
    }

    public static void initError(String msg, String code) {
        ToastUtils.showShort("初始化错误");
    }

    public static void loginSuccess(String token, String loginName) {
    }

    public static void loginError(int code, String errMsg) {
    }

    public static void logoutSuccess(int code, String oldToken, String oldLoginName) {
    }

    public static void logoutError(int code, String errMsg, String loginName) {
    }

    public static void paymentSuccess(String orderId, float price) {
    }

    public static void paymentError(int code, String errMsg, float payPrice) {
    }

    public static void submitSuccess() {
    }

    public static void submitFail(String msg) {
    }

    public static void initHostLinkPlugin(DexClassLoader classLoader) {
    }
}
