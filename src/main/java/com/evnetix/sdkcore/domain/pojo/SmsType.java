package com.evnetix.sdkcore.domain.pojo;

/**
 * 短信作用类型
 */
public interface SmsType {
    /**
     * 注册类型
     */
    int REG = 1;
    /**
     * 通用登录
     */
    int LOGIN = 2;
    /**
     * 修改密码
     */
    int CHANGEPWD = 3;
    /**
     * 社交登录
     */
    int OAUTH = 4;
    /**
     * 根据手机找回密码
     */
    int FINDPWD = 5;
    /**
     * 绑定手机
     */
    int BIND = 6;
    /**
     * 其他短信
     */
    int OTHER = 7;
}
