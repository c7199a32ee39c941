// A stand-in for the host's SDK jar: system services of the app.
package com.evnetix.sdkjar.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppContextHelper {

    public static ActivityManager activityManager() {
        return (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static KeyguardManager keyguardManager() {
        return (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static ContentResolver contentResolver() {
        return Utils.getApp().getContentResolver();
    }
}
