package com.evnetix.sdkcore.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.ui.activity.UserActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import backend.BackendStub;

import static com.evnetix.sdkcore.TestSupport.open;
import static com.evnetix.sdkcore.TestSupport.pastRealClockGuard;
import static org.robolectric.Shadows.shadowOf;

/** Drives the login page as a user would: MainActivity's button, then the views' fields and buttons. */
final class LoginUi {
    static final String USER = "player01";
    static final String PWD = "Secret#99";
    static final String MOBILE = "13800138000";

    private LoginUi() {
    }

    /** A fresh backend with one account (with a mobile), settings applied, and MainActivity started. */
    static MainActivity start(String... settings) {
        BackendStub backend = TestSupport.backend();
        backend.reset();
        for (int i = 0; i < settings.length; i += 2) backend.settings.put(settings[i], settings[i + 1]);
        backend.addUser(USER, PWD, MOBILE);
        SdkConfig.HAS_CHANGE_ACCOUNT = false;
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        MainActivity main = TestSupport.startMain();
        SPUtils.getInstance().remove(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY); // auto login on, as never set
        return main;
    }

    /** Clicks btn_login and opens the page it starts. */
    static UserActivity openLogin(MainActivity main) {
        pastRealClockGuard(500); // showLogin ignores a call within 500 ms of the last one
        TestSupport.click(main.findViewById(R.id.btn_login));
        return open(main, UserActivity.class);
    }

    /** The page on top of the login stack. */
    @SuppressWarnings("unchecked")
    static <V extends View> V top(UserActivity page) {
        ViewGroup box = page.findViewById(R.id.punk_sdk_fl_user_container);
        for (int i = box.getChildCount() - 1; i >= 0; i--) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) return (V) box.getChildAt(i);
        }
        return null;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        TestSupport.click(root.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of the drop-down that opened last. */
    static ListView dropDown() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.punk_sdk_lv_pw);
    }

    static void pick(int position) {
        ListView list = dropDown();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.settle();
    }

    static String toast() {
        return TestSupport.lastToast();
    }

    static String token() {
        return SdkConstant.userToken;
    }
}
