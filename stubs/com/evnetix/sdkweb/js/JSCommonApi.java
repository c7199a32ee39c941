// A stand-in for the host's web module: the object the pages reach as "huo". Each method hands
// the call to the IUserHandler; the ones that change pages or the float button run on the UI
// thread, as the page calls in from the bridge's own thread.
package com.evnetix.sdkweb.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evnetix.sdkweb.view.IUserHandler;
import com.evnetix.sdkweb.view.PunkWebView;

public class JSCommonApi {

    private Activity activity;
    private IUserHandler userHandler;

    public JSCommonApi(Activity activity, PunkWebView webView) {
        this.activity = activity;
    }

    public void setIUserHandler(IUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    private void onUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    @JavascriptInterface
    public String getToken() {
        return userHandler.getToken();
    }

    @JavascriptInterface
    public String getAppId() {
        return userHandler.getAppId();
    }

    @JavascriptInterface
    public String getClientId() {
        return userHandler.getClientId();
    }

    @JavascriptInterface
    public String getAgent() {
        return userHandler.getAgent();
    }

    @JavascriptInterface
    public String getRsaKey() {
        return userHandler.getRsaKey();
    }

    @JavascriptInterface
    public String getRoleInfo() {
        return userHandler.getRoleInfo();
    }

    @JavascriptInterface
    public String getClientKey() {
        return userHandler.getClientKey();
    }

    @JavascriptInterface
    public String getSdkVersion() {
        return userHandler.getSdkVersion();
    }

    @JavascriptInterface
    public boolean getAutoLogin() {
        return userHandler.getAutoLogin();
    }

    @JavascriptInterface
    public void setToken(String token) {
        userHandler.setToken(token);
    }

    @JavascriptInterface
    public void resetToken() {
        userHandler.resetToken();
    }

    @JavascriptInterface
    public void autoLogin(boolean autoLogin) {
        userHandler.autoLogin(autoLogin);
    }

    @JavascriptInterface
    public void selectAccountLogin(String name, String password) {
        userHandler.selectAccountLogin(name, password);
    }

    @JavascriptInterface
    public void notifyOpenChat() {
        userHandler.notifyOpenChat();
    }

    @JavascriptInterface
    public void changeAccount() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                userHandler.changeAccount();
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                userHandler.logout();
            }
        });
    }

    @JavascriptInterface
    public void switchFloat(final int value) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                userHandler.switchFloat(value);
            }
        });
    }

    @JavascriptInterface
    public void authIdentify(final String identifyStr) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                userHandler.authIdentify(identifyStr);
            }
        });
    }

    @JavascriptInterface
    public void completeAuth() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                userHandler.completeAuth();
            }
        });
    }

    @JavascriptInterface
    public void switchLittleAccount() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                userHandler.switchLittleAccount();
            }
        });
    }
}
