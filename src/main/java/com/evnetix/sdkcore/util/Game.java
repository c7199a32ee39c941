/*
 * Holder for package name, game version and SDK version strings.
 */
package com.evnetix.sdkcore.util;

public class Game {
    //主包名
    public String pkg_name;

    //游戏版本
    public String app_ver;

    //sdk版本
    public String sdk_ver;

}
