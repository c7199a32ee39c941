/*
 * Holds a login result as member ID, user ID and token. It starts with a fresh unverified
 * AuthInfo, and only the four-argument constructor replaces it, with whatever value is passed.
 */
package com.evnetix.sdkcore.bridge;

/**
 * 功能: 登陆信息
 */
public class LogincallBack {

    /**
     * 会员ID
     */
    public String mem_id;
    /**
     * 用户ID
     */
    public String uid;
    /**
     * 用户登陆TOKEN
     */
    public String user_token;

    /**
     * 认证信息
     */
    public AuthInfo authInfo = new AuthInfo();

    public LogincallBack() {
    }

    /**
     * authInfo keeps its default unverified instance.
     */
    public LogincallBack(String mem_id, String uid, String user_token) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
    }


    public LogincallBack(String mem_id, String uid, String user_token, AuthInfo authInfo) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
        this.authInfo = authInfo;
    }
}
