// A stand-in for the host's SDK jar: the device facts the plug-in reports, read from Android.
package com.evnetix.sdkjar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class PunkPhoneUtil {

    private static final String SP_NAME = "punk_sdk_phone";
    private static final long OPEN_TIME = System.currentTimeMillis() / 1000;

    private static Context app() {
        return Utils.getApp();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The Android id, or an id made once and kept for this install when the device has none.
     */
    public static String getDeviceId() {
        String id = getAndroidID();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = app().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getOriginalDeviceId() {
        return getAndroidID();
    }

    public static String getAndroidID() {
        return orEmpty(Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The OAID saved by the host, empty when it has none.
     */
    public static String getSpOaid() {
        return app().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("oaid", "");
    }

    public static String getLocalMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getHostIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceManufacturer() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getDeviceModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getOS() {
        return "android";
    }

    public static String getOSVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getResolution() {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Empty without the phone-state permission.
     */
    public static String getIMSI() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean ishasSimCard() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getUserUa(Context context) {
        try {
            return orEmpty(WebSettings.getDefaultUserAgent(context));
        } catch (Exception e) {
            return orEmpty(System.getProperty("http.agent"));
        }
    }

    /**
     * Free and total space of the data partition, in MB: "free/total".
     */
    public static String getDiskState() {
        File data = Environment.getDataDirectory();
        StatFs stat = new StatFs(data.getPath());
        long mb = 1024 * 1024;
        return stat.getAvailableBytes() / mb + "/" + stat.getTotalBytes() / mb;
    }

    public static String getGameVersion() {
        try {
            return orEmpty(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * When the game was opened, in seconds.
     */
    public static long getOpenTime() {
        return OPEN_TIME;
    }

    public static int getBrightness() {
        return Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
