/*
 * Holds a user's data as public fields with no methods: ids, tokens, an int type, account details
 * and urls, plus nested FloatInfo, Notice and InnerAuthInfo objects.
 */
package com.evnetix.sdkcore.domain.pojo;

public class User {
    public String mem_id;
    public String agentgame;
    public String user_token;
    public String cp_user_token;
    /**
     * 1普通用户  2游客
     */
    public int type;
    public String url;
    public String uid;
    public String username;
    public String password;
    public String account_show;
    public String account_url;
    //悬浮点
    public FloatInfo float_point;
    //公告
    public Notice notice;
    //悬浮窗url
    public String float_url;
    //实名
    public InnerAuthInfo auth_info;
}
