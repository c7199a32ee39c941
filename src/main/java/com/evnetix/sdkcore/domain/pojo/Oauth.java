/*
 * Collects third-party login parameters through setters. There are no getters, so whatever sends
 * them reads the fields by name, and renaming a field changes the key sent.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 第三方登录参数；按 "oauth-字段名" 发送
 */
public class Oauth {
    private String type;
    private String open_id;
    private String access_token;
    /**
     * An int, unlike the String expires_date in ThirdLoginRequestBean, so copying one into the
     * other needs a parse.
     */
    private int expires_date;
    private String nickname;
    private String head_img;

    public void setType(String type) {
        this.type = type;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_date(int expires_date) {
        this.expires_date = expires_date;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
