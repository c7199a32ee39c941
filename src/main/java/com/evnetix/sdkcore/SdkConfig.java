/*
 * Global feature switches for account change and alt-account switching, both off by default.
 */
package com.evnetix.sdkcore;

public class SdkConfig {
    /**
     * 是否支持切换账号功能
     */
    public static boolean HAS_CHANGE_ACCOUNT=false;
    /**
     * 是否支持切换小号
     */
    public static boolean HAS_SWITCH_LITTLE_ACCOUNT=false;
}
