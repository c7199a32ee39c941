/*
 * Holds one agreement's title and HTML body; there are only getters, so fields arrive by direct
 * filling.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 用户协议
 */
public class AgreementBean {
    private String post_title;
    /**
     * HTML
     */
    private String post_content;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }
}
