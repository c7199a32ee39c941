/*
 * Static entry points that @NotProguard keeps from being renamed, so a host can reach them by
 * reflection. Each one only fetches the PunkSdkManager singleton and passes its arguments through
 * unchanged. Behaviour, threading and any needed call order are therefore decided by the manager.
 */
package com.evnetix.sdkcore;

import android.app.Activity;
import android.content.Context;

import com.evnetix.sdkcore.ui.floatview.view.AttachViewController;
import com.evnetix.sdkjar.util.NotProguard;

/**
 * 功能: SDK中调用的API, 提供反射访问使用(禁止通过混淆类和方法名)
 */
public class SdkCoreApi {

    /**
     * SDK包名
     */
    public static final String PACKAGE_NAME = "com.evnetix.sdkcore";

    /**
     * 悬浮窗View的vc
     */
    private static AttachViewController attachViewController;

    /**
     * showClose is handed to the manager as given.
     */
    @NotProguard
    public static void showLogin(Context context, boolean showClose) {
        PunkSdkManager.getInstance().showLogin(context, showClose);
    }

    @NotProguard
    public static void getUserAgreement(Context context) {
        PunkSdkManager.getInstance().getUserAgreement(context);
    }

    /**
     * The host API is passed as a Class object, not an instance, and is forwarded along with the
     * context.
     */
    @NotProguard
    public static void init(Context context, Class sdkHostApiCls) {
        PunkSdkManager.getInstance().init(context, sdkHostApiCls);
    }

    @NotProguard
    public static void showFloatView() {
        PunkSdkManager.getInstance().showFloatView();
    }

    @NotProguard
    public static void removeFloatView() {
        PunkSdkManager.getInstance().removeFloatView();
    }

    @NotProguard
    public static void openUcenter() {
        PunkSdkManager.getInstance().openUcenter();
    }

    @NotProguard
    public static void logout() {
        PunkSdkManager.getInstance().logout();
    }

    @NotProguard
    public static void switchAccount() {
        PunkSdkManager.getInstance().switchAccount();
    }

    /**
     * The coordinates are forwarded as they are, with no range check here.
     */
    @NotProguard
    public static void setFloatInitXY(int x, int y) {
        PunkSdkManager.getInstance().setFloatInitXY(x, y);
    }

    @NotProguard
    public static void exitGame() {
        PunkSdkManager.getInstance().exitGame();
    }

    @NotProguard
    public static void recycle() {
        PunkSdkManager.getInstance().recycle();
    }

    /**
     * The payment arrives as a JSON string and is neither parsed nor checked here.
     */
    @NotProguard
    public static void showPay(final Activity activity, String paymentJson) {
        PunkSdkManager.getInstance().showPay(activity, paymentJson);
    }

    @NotProguard
    public static void setRole(String roleJson) {
        PunkSdkManager.getInstance().setRole(roleJson);
    }

    /**
     * The orientation value is forwarded unchecked.
     */
    @NotProguard
    public static void setScreenOrientation(int screenOrientation) {
        PunkSdkManager.getInstance().setScreenOrientation(screenOrientation);
    }
}
