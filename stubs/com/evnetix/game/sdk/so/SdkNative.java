// A stand-in for the host's native layer: the count of the app's opens, kept in SharedPreferences.
package com.evnetix.game.sdk.so;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkNative {

    private static final String SP_NAME = "punk_sdk_native";
    private static final String KEY_OPEN_CNT = "install_open_cnt";

    /**
     * Counts this open and returns the number of opens so far (1 on the first).
     */
    public static int addInstallOpenCnt(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int count = sp.getInt(KEY_OPEN_CNT, 0) + 1;
        sp.edit().putInt(KEY_OPEN_CNT, count).commit();
        return count;
    }

    public static void resetInstall(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_OPEN_CNT).commit();
    }
}
