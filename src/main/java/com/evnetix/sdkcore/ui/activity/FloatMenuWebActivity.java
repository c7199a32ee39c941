/*
 * Shows a transparent, full-screen web page whose URL, and a flag that stops back from closing it,
 * come from the launching intent. onCreate forces immersive mode, sets the layout and binds the
 * web view. Only then does it read the intent and set up and load the page, because setupUI needs
 * the bound view. Each resume runs the page's checkOrder script. onDestroy detaches and destroys
 * the web view and resets two static flags owned by other classes.
 */
package com.evnetix.sdkcore.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.util.UserHandler;
import com.evnetix.sdkcore.util.WebActivityEditTextUtil;
import com.evnetix.sdkweb.js.JSCommonApi;
import com.evnetix.sdkweb.view.PunkWebView;

public class FloatMenuWebActivity extends DLBasePluginActivity {
    /**
     * Intent extra key read in initData; when its boolean is true, onBackPressed passes false to
     * setBackFinish, and a missing extra counts as false.
     */
    public static final String FORBID_BACK_CLOSE = "forbid_back_close";

    @BindView(R.id.webview)
    PunkWebView webview;
    private String url;
    private boolean forbidBackClose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A default builder enables no detections, so this replaces any VM policy already set with
        // one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // 修改游戏全屏
        fixGameHideNavBar();

        // Keeps the keyboard hidden at start and pans the window instead of resizing it when an
        // input field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_float_menu_web);
        // Must follow setContentView, because binding looks up R.id.webview in the inflated layout
        // and throws if it is absent.
        ButterKnife.bind(this);
        WebActivityEditTextUtil.assistActivity(that);
        initData();
        setupUI();
    }


    /**
     * 在游戏开发设置了去除状态栏和底部虚拟键，需要退出时出现时恢复Activity状态
     */
    public void fixGameHideNavBar() {
        setNavBarUIHide();
        // Re-applies the hiding flags on every system UI visibility change, so the bars return to
        // hidden whenever something shows them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        setNavBarUIHide();
                    }
                });
    }

    private void setNavBarUIHide() {
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


    private void initData() {

        // If the url extra is absent, url stays null.
        url = getIntent().getStringExtra("url");
        forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE,false);
        LogUtils.e("float url=" + url);
    }

    private void setupUI() {
        //透明背景
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        JSCommonApi javasApi = new JSCommonApi(that, webview);
        javasApi.setIUserHandler(new UserHandler(that));
        // Exposes the JSCommonApi object to page scripts under the name huo; it is registered
        // before loadUrl so the loaded page can reach it.
        webview.addJavascriptInterface(javasApi, "huo");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        String databasePath = that.getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setDatabasePath(databasePath);
        webview.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history; only when there is none does the key reach the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
        PunkSdkManager.isShowAuthWeb = false;
        PunkWebView.openWebView = false;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        webview.onPause();
    }

    @Override
    public void onResume() {
        // Passing 0 for both animations turns off the transition when the activity returns to the
        // front.
        overridePendingTransition(0, 0);
        super.onResume();
        webview.onResume();
        webview.loadUrl("javascript:checkOrder()");
    }

    @Override
    public void onBackPressed() {
        if (forbidBackClose) {
            setBackFinish(false);
        } else {
            setBackFinish(true);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of activities started on behalf of the page to the web view.
        webview.onActivityResult(requestCode, resultCode, data);
    }



}
