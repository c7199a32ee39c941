// A stand-in for the host's web module: what the plug-in offers the pages, through the "huo"
// bridge of JSCommonApi.
package com.evnetix.sdkweb.view;

public interface IUserHandler {

    String getToken();

    String getAppId();

    String getClientId();

    String getAgent();

    void resetToken();

    void changeAccount();

    void logout();

    void switchFloat(int value);

    String getRsaKey();

    String getRoleInfo();

    String getClientKey();

    void setToken(String token);

    void authIdentify(String identifyStr);

    void completeAuth();

    void selectAccountLogin(String name, String password);

    void switchLittleAccount();

    void autoLogin(boolean autoLogin);

    boolean getAutoLogin();

    void notifyOpenChat();

    String getSdkVersion();
}
