// A stand-in for the host's plug-in loader. The plug-ins present here (this core plug-in and the
// pay plug-in stand-in) are compiled into the app, so their activities and services are started
// as ordinary components of the app and their classes come from the app's class loader.
package com.evnetix.dl.dl.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DLPluginManager {

    private static final List<String> PLUGINS = Arrays.asList("com.evnetix.sdkcore", "com.evnetix.sdkpay");

    private static DLPluginManager instance;

    private final Map<String, DLPluginPackage> packages = new HashMap<>();

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    public synchronized DLPluginPackage getPackage(String packageName) {
        if (!PLUGINS.contains(packageName)) {
            return null;
        }
        DLPluginPackage pluginPackage = packages.get(packageName);
        if (pluginPackage == null) {
            pluginPackage = new DLPluginPackage(packageName, DLPluginManager.class.getClassLoader());
            packages.put(packageName, pluginPackage);
        }
        return pluginPackage;
    }

    public void startPluginActivity(Context context, DLIntent dlIntent) {
        Intent intent = toComponent(context, dlIntent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(toComponent(context, dlIntent), requestCode);
        } else {
            startPluginActivity(context, dlIntent);
        }
    }

    public void startPluginService(Context context, DLIntent dlIntent) {
        context.startService(toComponent(context, dlIntent));
    }

    public void stopPluginService(Context context, DLIntent dlIntent) {
        context.stopService(toComponent(context, dlIntent));
    }

    private Intent toComponent(Context context, DLIntent dlIntent) {
        dlIntent.setClassName(context, dlIntent.getPluginClass());
        return dlIntent;
    }
}
