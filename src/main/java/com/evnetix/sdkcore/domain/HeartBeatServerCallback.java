/*
 * Acts on each heartbeat reply, but only while the user is logged in and login has been notified.
 * A non-empty url opens a web page that back cannot close, unless one is already showing.
 * Otherwise a positive time_left shows a guest-mode notice, with time_left divided by 60 as
 * integers, so 150 reads as 2 minutes. Every other case removes the notice. Errors are ignored
 * here, but the base class still closes dialogs and may show a toast.
 */
package com.evnetix.sdkcore.domain;

import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evnetix.game.sdk.db.LoginControl;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.domain.pojo.HeartbeatResult;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;

/**
 * 功能: 心跳回调
 */
public class HeartBeatServerCallback extends BaseServerCallback<HeartbeatResult> {

    @Override
    public void onSuccess(HeartbeatResult heartbeatResult, String msg) {
        LogUtils.e("HeartBeatServerCallback", "heartbeatResult", heartbeatResult, PunkSdkManager.isShowAuthWeb);
        if (heartbeatResult != null && !StringUtils.isEmpty(heartbeatResult.getUrl()) && !PunkSdkManager.isShowAuthWeb && LoginControl.isLogin() && PunkSdkManager.isNotifyLogin) {
            Bundle bundle = new Bundle();
            String url = heartbeatResult.getUrl();
            bundle.putString("url", url);
            bundle.putBoolean("forbid_back_close", true);
            LogUtils.e("HeartBeatServerCallback", "startPluginActivity", bundle);
            // The flag is set before the launch so that later heartbeats skip this branch. Nothing
            // in this class clears it.
            PunkSdkManager.isShowAuthWeb = true;
            PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
            PunkSdkManager.getInstance().removeNoticeView();
        } else if (heartbeatResult != null && PunkSdkManager.isNotifyLogin && LoginControl.isLogin() && heartbeatResult.getTime_left() > 0) {
            // 显示悬浮通知
            PunkSdkManager.getInstance().showNoticeView(heartbeatResult.getBind_url(), "当前为游客体验模式，剩余" + heartbeatResult.getTime_left() / 60 + "分钟，请尽快绑定手机(点我绑定手机)");
        } else {
            PunkSdkManager.getInstance().removeNoticeView();
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
