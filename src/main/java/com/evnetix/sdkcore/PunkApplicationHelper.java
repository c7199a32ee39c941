/*
 * Reads system services through AppContextHelper to report the component on top of the foreground
 * task and whether the keyguard restricts input. getTopComponentClassName builds on
 * getTopComponent, so both yield null when the lookup fails.
 */
package com.evnetix.sdkcore;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.evnetix.sdkjar.util.AppContextHelper;

import java.util.List;

public class PunkApplicationHelper {

    /**
     * 获取当前任务栈顶的组件
     *
     * @return 栈顶组件, 获取失败时为null
     */
    public static ComponentName getTopComponent() {
        // Any exception from the task lookup is printed and swallowed, and the method falls
        // through to return null.
        try {
            // Only one task is requested, so the first entry is the only one to read.
            List<ActivityManager.RunningTaskInfo> infos = AppContextHelper.activityManager().getRunningTasks(1);

            if (infos != null && infos.size() > 0) {
                ActivityManager.RunningTaskInfo info = infos.get(0);
                if (info != null) {
                    return info.topActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getTopComponentClassName() {
        ComponentName componentName = getTopComponent();
        return componentName != null ? componentName.getClassName() : null;
    }

    /**
     * 获取屏幕是否锁屏
     *
     * @return true:已锁屏
     */
    public static boolean isScreenLocked() {
        return AppContextHelper.keyguardManager().inKeyguardRestrictedInputMode();
    }
}
