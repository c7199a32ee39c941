/*
 * Implements IUserHandler for the SDK's web pages. It reads the shared token, identifiers, keys
 * and role JSON from SdkConstant, SdkNativeConstant and PhoneInfoMap, and turns page actions into
 * PunkSdkManager calls. Logout, auth and account-switch actions finish the held activity before
 * handing off. The auto-login choice is kept in SPUtils.
 */
package com.evnetix.sdkcore.util;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnetix.game.sdk.SdkNativeConstant;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.domain.pojo.InnerAuthInfo;
import com.evnetix.sdkweb.view.IUserHandler;

/**
 * 主要用于内部提供登录成功后的方法
 */
public class UserHandler implements IUserHandler {
    private Activity activity;

    public UserHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * token  通用token
     */
    public String getToken() {
        return SdkConstant.userToken;
    }

    /**
     * appId,
     */
    public String getAppId() {
        return PhoneInfoMap.getInstance().getAppId();
    }

    /**
     * clientId,
     */
    public String getClientId() {
        return PhoneInfoMap.getInstance().getClientId();
    }

    public String getAgent() {
        return null;
    }

    /**
     * 重置token, 退出登录的时候
     */
    public void resetToken() {
        // The empty token is still sent by SignInterceptor, as an empty HS-Token header.
        SdkConstant.userToken = "";
    }

    /**
     * 切换账号的时候调用
     */
    public void changeAccount() {
        LogUtils.d("punk_sdk: changeAccount");
        activity.finish();
        // The flag is set before switchAccount runs, so it is already set while that call
        // proceeds.
        SdkConfig.HAS_CHANGE_ACCOUNT = true;
        PunkSdkManager.getInstance().switchAccount();
    }

    /**
     * 点击退出登录的时候调用
     */
    public void logout() {
        LogUtils.d("punk_sdk: logout");
        activity.finish();
        PunkSdkManager.getInstance().logout();
    }

    public void switchFloat(int value) {
        // Only 0 hides and 1 shows the float view; any other value does nothing.
        if (0 == value) {
            PunkSdkManager.getInstance().removeFloatView();
        } else  if (1 == value) {
            PunkSdkManager.getInstance().showFloatView();
        }
    }

    /**
     * 获取rsa公钥
     */
    public String getRsaKey() {
        return SdkNativeConstant.RSA_PUBLIC_KEY;
    }

    /**
     * 获取游戏端传过来的角色信息
     */
    public String getRoleInfo() {
        return SdkConstant.GAME_ROLE_INFO_JSON;
    }

    /**
     * 获取签名用的key
     */
    public String getClientKey() {
        // Returns SdkNativeConstant.PK_CLIENT_KEY. This is a different source from the
        // PhoneInfoMap client key that SignInterceptor appends to its sign string.
        return SdkNativeConstant.PK_CLIENT_KEY;
    }

    /**
     * 保存或变更token值，此token永远携带
     * @param token token值
     */
    public void setToken(String token) {
        // SignInterceptor reads this value as the HS-Token header on each request, so it takes
        // effect from the next request.
        SdkConstant.userToken =token;
    }

    /**
     * 实名认证成功回传验证信息给sdk内部
     * @param identifyStr  实名认证回传验证信息,string形式
     */
    public void authIdentify(String identifyStr) {
        activity.finish();
        LogUtils.d("identify_str", identifyStr);
        // Empty input, malformed JSON or a null parse result all fall through to the failure toast
        // and loginSuccess(null). Only a parsed InnerAuthInfo is passed on.
        if (!TextUtils.isEmpty(identifyStr)) {
            try {
                InnerAuthInfo authModel = new Gson().fromJson(identifyStr, InnerAuthInfo.class);
                if (authModel != null) {
                    PunkSdkManager.getInstance().loginSuccess(authModel);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showShort("认证失败");
        PunkSdkManager.getInstance().loginSuccess(null);
    }

    /**
     * 游戏认证完成，直接关闭认证界面，走后续流程
     */
    @Override
    public void completeAuth() {
        activity.finish();
        // Makes the same call as the failure path of authIdentify, but shows no toast.
        PunkSdkManager.getInstance().loginSuccess(null);

    }

    /**
     * 从账号选择登录
     */
    public void selectAccountLogin(String name , String password) {
        LogUtils.d("punk_sdk: selectAccountLogin");
        // Unlike the other account actions, this leaves the activity open.
        PunkSdkManager.getInstance().selectAccountLoginSuccess(name , password);
    }

    /**
     * 切换小号
     */
    public void switchLittleAccount() {
        LogUtils.d("punk_sdk: switchLittleAccount");
        activity.finish();
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = true;
        // Sets its own flag but reuses the same switchAccount call as changeAccount.
        PunkSdkManager.getInstance().switchAccount();
    }

    /**
     * 在登录页面设置自动登录
     */
    public void autoLogin(boolean autoLogin) {
        SPUtils.getInstance().put(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, autoLogin);
    }

    /**
     * 在登录页面获取自动登录值
     */
    public boolean getAutoLogin() {
        // Defaults to true when no value has been stored.
        return SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true);
    }

    public void notifyOpenChat() {

    }

    /**
     * 获取sdk版本
     */
    public String getSdkVersion() {
        return SdkConstant.SDK_VER;
    }

}
