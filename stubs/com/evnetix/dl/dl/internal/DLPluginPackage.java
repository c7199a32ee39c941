// A stand-in for the host's plug-in loader: a loaded plug-in and the class loader of its classes.
package com.evnetix.dl.dl.internal;

public class DLPluginPackage {

    public String packageName;
    public ClassLoader classLoader;

    public DLPluginPackage(String packageName, ClassLoader classLoader) {
        this.packageName = packageName;
        this.classLoader = classLoader;
    }
}
