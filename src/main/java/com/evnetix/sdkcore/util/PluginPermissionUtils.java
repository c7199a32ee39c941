/*
 * Checks whether runtime permissions are granted, and hands permission requests to PunkSdkManager,
 * which reports back through FullCallback.
 */
package com.evnetix.sdkcore.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkjar.util.NotProguard;

import java.util.List;

public final class PluginPermissionUtils {
    /**
     * True only if every permission passes; the loop stops at the first missing one, and an empty
     * argument list gives true.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(String permission) {
        // Below Android M, permissions are granted at install, so every check passes there;
        // otherwise the SDK manager's application context is asked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PunkSdkManager.getInstance().getContext().getApplicationContext().checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @NotProguard
    public static void applyPermission(String permissionTitle,String[] permissions,FullCallback callback){
        PunkSdkManager.getInstance().applyPermission(permissionTitle,permissions,callback);
    }

    @NotProguard
    public interface FullCallback {
        @NotProguard
        void onGranted(List<String> permissionsGranted);
        @NotProguard
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

}
