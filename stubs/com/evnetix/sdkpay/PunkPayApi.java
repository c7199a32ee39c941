// A stand-in for the pay plug-in, a billing service. The plug-in reaches it by reflection (its
// pay/PunkPayApi). No payment can be made here: every order it is handed is answered as not
// paid, through the listener's payFail asking for the order query, found by reflection as the
// plug-in's own classes are not this one's.
package com.evnetix.sdkpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class PunkPayApi {

    private static final PunkPayApi instance = new PunkPayApi();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PunkPayApi getInstance() {
        return instance;
    }

    /**
     * Starts paying the order (JSON with its order_id); answers later on the main thread.
     *
     * @return 1 when the order was taken, 0 when it could not be read
     */
    public int startPluginPay(Activity activity, final Object payListener, final float amount, String orderJson) {
        final String orderId;
        try {
            orderId = new JSONObject(orderJson).optString("order_id");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method payFail = payListener.getClass().getMethod("payFail",
                            String.class, float.class, boolean.class, String.class);
                    payFail.setAccessible(true);
                    payFail.invoke(payListener, orderId, amount, true, "未支付");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return 1;
    }

    public void onResume() {
        // Nothing pending here: the answer of startPluginPay does not wait for the pay page.
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No pay page of another app is started, so no result comes back.
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
