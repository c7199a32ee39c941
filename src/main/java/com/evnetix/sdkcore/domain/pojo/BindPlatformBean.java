/*
 * Holds the authorisation data used to bind a third-party platform to the account. There are only
 * getters, so every field stays null until something fills fields directly, such as a JSON parser.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 绑定第三方平台的授权信息
 */
public class BindPlatformBean {
    private String form;
    private String appId;
    private String openId;
    private String accessToken;
    private String nickname;
    private String headImage;
    /**
     * A string, not a number, so any arithmetic on it needs a parse first.
     */
    private String expiredIn;
    private String regCode;

    public String getForm() {
        return form;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getExpiredIn() {
        return expiredIn;
    }

    public String getRegCode() {
        return regCode;
    }
}
