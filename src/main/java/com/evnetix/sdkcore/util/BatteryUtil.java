/*
 * Reports whether the device is charging or full, read from the last sticky battery-status
 * broadcast, through one shared instance.
 */
package com.evnetix.sdkcore.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池状态（读取粘性广播 ACTION_BATTERY_CHANGED）
 */
public class BatteryUtil {
    private static final BatteryUtil instance = new BatteryUtil();

    public static BatteryUtil getInstance() {
        return instance;
    }

    /**
     * @return true 正在充电或已充满
     */
    public boolean getChargeState(Context context) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // intent, or null when none exists yet.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        // A missing extra reads as -1, which matches neither status, so the result is false.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
