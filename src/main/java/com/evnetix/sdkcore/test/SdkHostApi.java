/*
 * Static callbacks that show each SDK result as a short toast, with the received codes, messages,
 * order ids and prices appended. MainActivity passes this class to SdkCoreApi.init. Every callback
 * only builds its toast text and returns nothing. The exceptions are getHostActivityClassByName,
 * which returns null for any name, and initHostLinkPlugin, which leaves its loader unused.
 */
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

    public static void initSuccess(String code, String msg) {
        ToastUtils.showShort("初始化成功");
    }

    public static void initError(String code, String msg) {
        ToastUtils.showShort("初始化错误");
    }

    public static void loginSuccess(String loginJson) {
        ToastUtils.showShort("登录成功：" + loginJson);
    }

    public static void loginError(int code, String errMsg) {
        ToastUtils.showShort("登录失败：" + code + " " + errMsg);
    }

    public static void logoutSuccess(int type, String code, String msg) {
        ToastUtils.showShort("退出成功：" + type + " " + code + " " + msg);
    }

    public static void logoutError(int type, String code, String msg) {
        ToastUtils.showShort("退出失败：" + type + " " + code + " " + msg);
    }

    /**
     * The price is a float, so string concatenation prints 6 as "6.0".
     */
    public static void paymentSuccess(String orderId, float price) {
        ToastUtils.showShort("支付成功：" + orderId + " " + price);
    }

    /**
     * The code, message and price are joined with single spaces, so an empty errMsg leaves two
     * spaces between the code and the price.
     */
    public static void paymentError(int code, String errMsg, float payPrice) {
        ToastUtils.showShort("支付失败：" + code + " " + errMsg + " " + payPrice);
    }

    public static void submitSuccess() {
        ToastUtils.showShort("角色上报成功");
    }

    public static void submitFail(String msg) {
        ToastUtils.showShort("角色上报失败：" + msg);
    }

    public static void initHostLinkPlugin(DexClassLoader classLoader) {
    }
}
