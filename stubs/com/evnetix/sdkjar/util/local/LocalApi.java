// A stand-in for the host's SDK jar: its local store in SharedPreferences (day of the last init,
// uncaught-exception log, float-button hide hint).
package com.evnetix.sdkjar.util.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalApi {

    private static final String SP_NAME = "punk_sdk_local_api";
    private static final String KEY_LAST_INIT_DAY = "last_init_day";
    private static final String KEY_EXCEPTION_LOG = "uncaught_exception_log";
    private static final String KEY_ACTION_HINT_OFF = "action_hint_off";

    private static final LocalApi instance = new LocalApi();

    public static LocalApi getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public boolean isFirstInitToday() {
        return !today().equals(sp().getString(KEY_LAST_INIT_DAY, ""));
    }

    public void updateLastInitTime() {
        sp().edit().putString(KEY_LAST_INIT_DAY, today()).apply();
    }

    public String getUncaughtExceptionLog() {
        return sp().getString(KEY_EXCEPTION_LOG, "");
    }

    /**
     * Written at once (commit): it runs as the app goes down.
     */
    public synchronized void appendUncaughtExceptionLog(String log) {
        String old = getUncaughtExceptionLog();
        sp().edit().putString(KEY_EXCEPTION_LOG, TextUtils.isEmpty(old) ? log : old + "\n" + log).commit();
    }

    public synchronized void clearExceptionLog() {
        sp().edit().remove(KEY_EXCEPTION_LOG).commit();
    }

    public boolean isActionHintOff() {
        return sp().getBoolean(KEY_ACTION_HINT_OFF, false);
    }

    public void turnOffActionHint() {
        sp().edit().putBoolean(KEY_ACTION_HINT_OFF, true).apply();
    }
}
