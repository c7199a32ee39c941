/*
 * Forwards payment calls to a payment plugin loaded at runtime, reaching it by reflection through
 * the plugin's own class loader. init must run first. It finds the plugin package, calls the
 * plugin class's static getInstance and keeps the wrapped result in payReflect. Each later method
 * invokes the method of the same name on that instance. While payReflect is null they do nothing,
 * and startPluginPay returns 0.
 */
package com.evnetix.sdkcore.pay;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.Utils;
import com.evnetix.dl.dl.internal.DLPluginManager;
import com.evnetix.dl.dl.internal.DLPluginPackage;
import com.evnetix.sdkjar.util.NotProguard;

@NotProguard
public class PunkPayApi {

    /**
     * Class name looked up inside the plugin's class loader, not the host's.
     */
    public static final String PAY_API = "com.evnetix.sdkpay.PunkPayApi";
    public static final String PAY_PACKAGE = "com.evnetix.sdkpay";

    private ReflectUtils payReflect;

    public static class SingletonHolder {
        public static final PunkPayApi instance = new PunkPayApi();
    }

    public static PunkPayApi getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // A null package means the plugin is not loaded; payReflect then stays null and every
        // forwarding method becomes a no-op.
        DLPluginPackage dlpp = DLPluginManager.getInstance(Utils.getApp()).getPackage(PAY_PACKAGE);
        if (null == dlpp) {
            LogUtils.e("pay plugin加载失败");
            return;
        }
        // method("getInstance") invokes the plugin's static factory and wraps the returned object,
        // so later method calls target that plugin instance.
        payReflect = ReflectUtils.reflect(PAY_API, dlpp.classLoader).method("getInstance");
    }

    private PunkPayApi() {

    }

    @NotProguard
    public int startPluginPay(Activity activity, Object payListener, float orderFinal, String order) {
        try {
            if (payReflect == null) {
                LogUtils.e("pay plugin load fail");
                return 0;
            }

            // Returns the plugin's int result. A 0 also comes back when the plugin is not loaded,
            // or when the reflective call or the Integer cast throws.
            return (Integer) payReflect.method("startPluginPay", activity, payListener, orderFinal, order).get();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @NotProguard
    public void onResume() {
        if (payReflect != null) {
            // The plugin's return value, if any, is ignored; onActivityResult and onDestory
            // forward the same way.
            payReflect.method("onResume");
        }
    }

    @NotProguard
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payReflect != null) {
            payReflect.method("onActivityResult", requestCode, resultCode, data);
        }
    }

    @NotProguard
    public void onDestory() {
        if (payReflect != null) {
            payReflect.method("onDestory");
        }
    }
}
