package com.evnetix.sdkcore.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.ui.view.TitleView;
import com.evnetix.sdkcore.util.DialogUtil;
import com.evnetix.sdkcore.util.UserHandler;
import com.evnetix.sdkcore.util.WebActivityEditTextUtil;
import com.evnetix.sdkweb.js.JSCommonApi;
import com.evnetix.sdkweb.view.PunkWebView;

/**
 * 微信支付专用窗口.
 */
public class PayWxWebViewActivity extends DLBasePluginActivity {
    @BindView(R.id.webview)
    PunkWebView webview;

    private float money;
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;
    @BindView(R.id.titleView)
    TitleView titleView;
    private String orderId;
    private String url;
    /**
     * False until the first onPause. Trace: create and first resume, no query; the external app
     * covers the activity and onPause sets it true; on return, onResume queries and queryOrder
     * resets it to false.
     */
    private boolean wxQuery = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punk_sdk_activity_webview);

        ButterKnife.bind(this);
        initData();
        setupUI();
        WebActivityEditTextUtil.assistActivity(that);
    }

    private void initData() {
        if (getIntent()!=null) {
            url = getIntent().getStringExtra("url");
            LogUtils.e("float url=" + url);
            money = getIntent().getFloatExtra("money",0);
            orderId = getIntent().getStringExtra("orderId");
        }
        // finish() does not end onCreate, so setupUI still runs; an activity finished inside
        // onCreate goes straight to onDestroy without onResume, so no order query follows.
        if (!isInstallWx()){
            ToastUtils.showLong(getString(R.string.punk_sdk_no_wechat));
            cancelPay();
            finish();
        }
    }

    private boolean isInstallWx(){
        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        ComponentName componentName = intent.resolveActivity(getApplicationContext().getPackageManager());
        return  componentName!=null;
    }

    private void setupUI() {
        webview.setTitleView(titleView);
        titleView.setTitle("支付");
        titleView.setTitleFollowWeb(false);
        // The title bar is configured but hidden, so the page shows no title.
        titleView.setVisibility(View.GONE);
        JSCommonApi javasApi = new JSCommonApi(that, webview);
        javasApi.setIUserHandler(new UserHandler(that));
        webview.addJavascriptInterface(javasApi, "huo");
        // 透明背景
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        webview.loadUrl(url);

        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPay();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        webview.onPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, not only the hand-off, makes the next resume query the order.
        wxQuery = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
        // 微信支付后回调拦截，查询结果
        Log.e("pay_wx",""+wxQuery);
        if(wxQuery){
            queryOrder(orderId,money,"查询支付结果");
        }
    }

    @Override
    public void onBackPressed() {
        cancelPay();
        setBackFinish(true);
    }

    private void queryOrder(String orderId, final float money, final String msg) {
        DialogUtil.showDialog(that, "查询支付结果...");
        // Cleared before the request, so a later resume without a new pause does not query again.
        wxQuery = false;
        PunkSdkManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String message) {
                DialogUtil.dismissDialog();
                if (data != null) {
                    // 成功
                    if ("2".equals(data.getStatus())) {
                        if ("2".equals(data.getCpStatus())) {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功", money);
                        } else {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功，等待处理", money);
                        }
                    } else {
                        //失败
                        PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, "支付失败/取消支付", money);
                    }
                } else {
                    //失败
                    PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                }
                PayWxWebViewActivity.this.finish();
            }

            @Override
            protected void onError(int code, String message) {
                DialogUtil.dismissDialog();
                //失败
                PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, message, money);
                PayWxWebViewActivity.this.finish();
            }
        });
    }

    /**
     * 取消支付
     */
    private void cancelPay() {
        PunkSdkManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", money);
    }
}
