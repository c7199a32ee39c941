/*
 * Plain holder for real-name verification data. The no-argument constructor leaves it unverified
 * with all three text fields empty rather than null. The four-argument constructor stores whatever
 * it is given, nulls included.
 */
package com.evnetix.sdkcore.bridge;

/**
 * 功能: 认证信息
 */
public class AuthInfo {

    /**
     * 是否实名认证
     */
    public boolean isAuthentication = false;
    /**
     * 出生日期
     */
    public String birthday = "";

    /**
     * 真实姓名
     */
    public String realname = "";

    /**
     * 身份证号码
     */
    public String idNumber = "";

    public AuthInfo() {
    }

    public AuthInfo(boolean isAuthentication, String birthday, String realname, String idNumber) {
        this.isAuthentication = isAuthentication;
        this.birthday = birthday;
        this.realname = realname;
        this.idNumber = idNumber;
    }

    /**
     * The output shows the real name and ID number in full.
     */
    @Override
    public String toString() {
        return "AuthInfo{" +
                "isAuthentication=" + isAuthentication +
                ", birthday='" + birthday + '\'' +
                ", realname='" + realname + '\'' +
                ", idNumber='" + idNumber + '\'' +
                '}';
    }
}
