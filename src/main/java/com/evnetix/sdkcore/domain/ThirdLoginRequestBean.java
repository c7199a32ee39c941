/*
 * Holds one third-party sign-in result. It has only getters, so its fields stay null unless
 * something writes them directly, such as a JSON parser that fills fields by name.
 */
package com.evnetix.sdkcore.domain;

/**
 * 第三方平台授权返回的登录信息
 */
public class ThirdLoginRequestBean {
    private String type;
    private String openid;
    private String access_token;
    private String expires_date;
    private String nickname;
    private String head_img;

    public String getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_date() {
        return expires_date;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }
}
