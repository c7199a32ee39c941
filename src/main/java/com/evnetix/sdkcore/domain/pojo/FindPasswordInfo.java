/*
 * Holds the user names bound to a phone number and the token a later password reset needs; getters
 * only.
 */
package com.evnetix.sdkcore.domain.pojo;

import java.util.List;

/**
 * 找回密码：手机号下的用户名与重置密码用的凭证
 */
public class FindPasswordInfo {
    private List<String> usernames;
    private String verify_token;

    public List<String> getUsernames() {
        return usernames;
    }

    public String getVerify_token() {
        return verify_token;
    }
}
