// A stand-in for the host's storage layer: the logged-in user's token for this run of the app.
package com.evnetix.game.sdk.db;

import android.text.TextUtils;

public class LoginControl {

    private static String userToken = "";

    public static synchronized void saveUserToken(String token) {
        userToken = token == null ? "" : token;
    }

    public static synchronized boolean isLogin() {
        return !TextUtils.isEmpty(userToken);
    }

    public static synchronized void clearLogin() {
        userToken = "";
    }
}
