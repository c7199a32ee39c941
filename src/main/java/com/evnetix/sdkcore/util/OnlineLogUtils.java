/*
 * Thin wrappers that log, then start or stop the online log polling through SdkCoreService,
 * passing the interval unchanged.
 */
package com.evnetix.sdkcore.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.evnetix.sdkcore.service.SdkCoreService;

public class OnlineLogUtils {


    public static void startPollingService(Context context , int time) {

        LogUtils.e("OnlineService","startPollingService");
        SdkCoreService.startOnLineLogService(context,time);
    }

    public static void stopPollingService(Context context) {

        LogUtils.e("OnlineService","stopPollingService1111");
        // A null context is logged but otherwise ignored.
        if (context == null) {
            return;
        }
        SdkCoreService.stopOnLineLogService(context);
    }
}
