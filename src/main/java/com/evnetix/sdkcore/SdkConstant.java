/*
 * Process-wide static state shared by the whole SDK: the launch parameters, the current user
 * token, flags that decide which token requests carry and how an expired token is handled, and the
 * latest role report. Fields are plain statics that any code reads and writes directly.
 */
package com.evnetix.sdkcore;

import com.evnetix.sdkcore.domain.pojo.OauthInfo;

import java.util.List;

/**
 * 运行期常量与启动参数，进程内共享
 */
public class SdkConstant {
    /**
     * SDK版本
     */
    public static final String SDK_VER = BuildConfig.VERSION_NAME;
    /**
     * 本地自动登录开关的SP键
     */
    public static final String SP_LOCAL_AUTO_LOGIN_KEY = "sp_local_auto_login";

    /**
     * 当前用户token；每个请求都带上它，所以不能为null
     */
    public static String userToken = "";
    /**
     * 启动参数：社交授权列表、自动登录(1否 2是)、浮标(1隐藏)、游客显示(1不显示)
     */
    public static List<OauthInfo> thirdLoginInfoList;
    /**
     * 1 = off, 2 = on; the int default 0 stands until the launch parameters arrive.
     */
    public static int auto_login;
    /**
     * 1 = hidden; 0 until set.
     */
    public static int floatStatus;
    /**
     * 1 = not shown; 0 until set.
     */
    public static int touristShow;
    /**
     * 为true时请求使用手机号一键登录的token
     */
    public static boolean mobileTokenInUse;
    /**
     * 为true时token失效(1002)交给回调处理，否则直接按失效注销
     */
    public static boolean callPhoneTokenApi;
    /**
     * 支付后绑定手机的页面
     */
    public static String bind_mobile_url;
    /**
     * 最近一次上报的角色信息JSON
     */
    public static String GAME_ROLE_INFO_JSON;
    /**
     * 浮标初始位置
     */
    public static int floatInitX;
    /**
     * Pairs with floatInitX.
     */
    public static int floatInitY;
}
