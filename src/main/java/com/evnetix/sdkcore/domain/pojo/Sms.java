/*
 * Holds an SMS request as public fields: an int type, a mobile number and a code. The two-argument
 * constructor leaves code null.
 */
package com.evnetix.sdkcore.domain.pojo;

public class Sms{
    public int type;
    public String mobile;
    public String code;

    public Sms() {
    }

    public Sms(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

    public Sms(int type, String mobile, String code) {
        this.type = type;
        this.mobile = mobile;
        this.code = code;
    }
}
