// A stand-in for the host's plug-in loader: an intent naming a plug-in and one of its classes.
package com.evnetix.dl.dl.internal;

import android.content.Intent;

public class DLIntent extends Intent {

    private String pluginPackage;
    private String pluginClass;

    public DLIntent(String pluginPackage, Class cls) {
        super();
        this.pluginPackage = pluginPackage;
        this.pluginClass = cls.getName();
    }

    public String getPluginClass() {
        return pluginClass;
    }
}
