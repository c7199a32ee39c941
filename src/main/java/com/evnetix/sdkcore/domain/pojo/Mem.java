/*
 * Holds a username and password as public fields. The no-argument constructor leaves both null.
 */
package com.evnetix.sdkcore.domain.pojo;

public class Mem{
    /**
     * 用户名
     */
    public String username;
    public String password;

    public Mem() {
    }

    public Mem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
