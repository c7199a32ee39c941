// A stand-in for the host's storage layer: a saved account.
package com.evnetix.game.sdk.domain;

public class UserInfo {

    public String username;
    public String password;
}
