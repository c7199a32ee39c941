/*
 * Runs the login features from MainActivity through UserActivity's stacked login views. These are
 * fast login of the saved account, account and password, the saved-account drop-down, user-name
 * registration, phone and SMS code, password reset, guest registration, the agreement page and the
 * real-name page. Views are reached with LoginUi's top, type and click helpers, and the backend
 * stub answers the requests. Results are read back from the host's last toast, the saved-account
 * store and the window list. Saved accounts are written before the login page opens, since that
 * decides whether it starts on the fast view.
 */
package com.evnetix.sdkcore.login;

import android.text.method.HideReturnsTransformationMethod;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.webkit.WebView;

import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkCoreApi;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.activity.WebViewActivity;
import com.evnetix.sdkcore.ui.view.PunkFastLoginView;
import com.evnetix.sdkcore.ui.view.PunkForgetPasswordView;
import com.evnetix.sdkcore.ui.view.PunkLoginView;
import com.evnetix.sdkcore.ui.view.PunkPhoneLoginView;
import com.evnetix.sdkcore.ui.view.PunkResetPasswordView;
import com.evnetix.sdkcore.ui.view.PunkUserNameRegisterView;
import com.evnetix.sdkweb.js.JSCommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evnetix.sdkcore.TestSupport.*;
import static com.evnetix.sdkcore.login.LoginUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs, from MainActivity's login button through the login views to the host's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The saved-account store of the app context, seeded before login and read by the assertions.
     */
    private static UserLoginInfodao saved() {
        return UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Job 2 and 7: the fast view for type 0, left for the login view by "change account". */
    @Test
    public void loginButtonOpensFastViewWhichChangesToLoginView() {
        MainActivity main = start();
        saved().saveUserLoginInfo(USER, PWD);
        UserActivity page = openLogin(main);
        PunkFastLoginView fast = top(page);
        assertEquals(USER, text(fast, R.id.punk_sdk_tv_fastUserName));

        click(fast, R.id.punk_sdk_tv_fastChangeAccount);
        // 3000 ms is how long the fast view waits before logging in by itself, so this proves
        // change account cancelled that login.
        later(3000);
        assertTrue(top(page) instanceof PunkLoginView);
        assertFalse(page.isFinishing());
    }

    /** Job 3: account and password in, host loginSuccess with the login JSON, account saved. */
    @Test
    public void accountLoginReachesHost() {
        MainActivity main = start();
        UserActivity page = openLogin(main);
        PunkLoginView login = top(page);
        type(login, R.id.punk_sdk_et_loginAccount, USER);
        type(login, R.id.punk_sdk_et_login_pwd, PWD);
        click(login, R.id.cb_agreement);
        // Window roots are counted before submitting, so the one extra root after 500 ms is the
        // float button's delayed window.
        int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;
        click(login, R.id.punk_sdk_btn_login_submit);

        assertTrue(toast(), page.isFinishing());
        assertTrue(toast(), toast().startsWith("登录成功：{\"mem_id\":"));
        assertEquals(USER, saved().getUserInfoLast().username);
        assertTrue(token().length() > 0);
        later(500);
        assertEquals("float button", windows + 1, WindowManagerGlobal.getInstance().getViewRootNames().length);
    }

    /** Job 3: saved accounts prefill, drop down, fill both fields, delete; show/hide password. */
    @Test
    public void savedAccountsDropDown() {
        MainActivity main = start();
        saved().saveUserLoginInfo(USER, PWD);
        saved().saveUserLoginInfo("other02", "Other#22");
        // showLogin ignores a call within 500 ms of the last one.
        pastRealClockGuard(500);
        SdkCoreApi.showLogin(main, false);
        PunkLoginView login = top(open(main, UserActivity.class));
        // The account saved last is prefilled.
        assertEquals("other02", text(login, R.id.punk_sdk_et_loginAccount));

        click(login, R.id.punk_sdk_cb_show_pwd);
        assertTrue(((EditText) login.findViewById(R.id.punk_sdk_et_login_pwd)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        click(login, R.id.punk_sdk_ib_login_user_select);
        assertEquals(2, dropDown().getAdapter().getCount());
        // The list is newest first: index 1 is USER, saved before other02, and picking it fills
        // both account and password.
        pick(1);
        assertEquals(USER, text(login, R.id.punk_sdk_et_loginAccount));
        assertEquals(PWD, text(login, R.id.punk_sdk_et_login_pwd));

        click(login, R.id.punk_sdk_ib_login_user_select);
        // Deleting row 0 removes other02, which leaves USER as the only and last saved account.
        dropDown().getAdapter().getView(0, null, dropDown()).findViewById(R.id.punk_sdk_iv_delete).performClick();
        assertEquals(1, saved().getUserLoginInfo().size());
        assertEquals(USER, saved().getUserInfoLast().username);
    }

    /** Job 4: register with a user name, then logged in. */
    @Test
    public void registerWithUserName() {
        MainActivity main = start();
        UserActivity page = openLogin(main);
        click(top(page), R.id.punk_sdk_tv_register);
        PunkUserNameRegisterView reg = top(page);
        type(reg, R.id.et_account, "newbie77");
        type(reg, R.id.et_pwd, "Fresh#77");
        type(reg, R.id.et_pwd_again, "Fresh#77");
        click(reg, R.id.cb_agreement);
        // Confirming a valid registration logs the new account in and saves it as the last
        // account.
        click(reg, R.id.punk_sdk_btn_confirm);

        assertTrue(toast(), page.isFinishing());
        assertTrue(toast(), toast().startsWith("登录成功："));
        assertEquals("newbie77", saved().getUserInfoLast().username);
    }

    /** Job 5: phone number and SMS code. */
    @Test
    public void phoneLoginWithSmsCode() {
        MainActivity main = start();
        UserActivity page = openLogin(main);
        click(top(page), R.id.punk_sdk_tv_phone_login);
        PunkPhoneLoginView phone = top(page);
        type(phone, R.id.et_account, MOBILE);
        click(phone, R.id.cb_agreement);
        click(phone, R.id.punk_sdk_tv_code);
        // The code button turns into a countdown from 60 that drops by one each second of looper
        // time.
        assertEquals("60秒", text(phone, R.id.punk_sdk_tv_code));
        later(1000);
        assertEquals("59秒", text(phone, R.id.punk_sdk_tv_code));

        // The stub keeps the code it sent to each mobile, so the right code is typed without a
        // real SMS.
        type(phone, R.id.et_code, TestSupport.backend().smsCode(MOBILE));
        click(phone, R.id.punk_sdk_btn_confirm);
        assertTrue(toast(), page.isFinishing());
        assertTrue(toast(), toast().startsWith("登录成功："));
    }

    /** Job 6: code to the mobile, verified, user name picked, new password set, which then logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        MainActivity main = start();
        UserActivity page = openLogin(main);
        click(top(page), R.id.punk_sdk_tv_login_submit_forget_pwd);
        PunkForgetPasswordView forget = top(page);
        type(forget, R.id.et_account, MOBILE);
        click(forget, R.id.punk_sdk_tv_code);
        type(forget, R.id.et_code, TestSupport.backend().smsCode(MOBILE));
        click(forget, R.id.punk_sdk_btn_confirm);

        PunkResetPasswordView reset = top(page);
        click(reset, R.id.punk_sdk_ib_login_user_select);
        // Row 0 of the user list is the account bound to MOBILE, and picking it fills the account
        // field.
        pick(0);
        assertEquals(USER, text(reset, R.id.punk_sdk_et_loginAccount));
        type(reset, R.id.punk_sdk_et_login_pwd, "Renew#55");
        type(reset, R.id.punk_sdk_et_login_pwd_again, "Renew#55");
        click(reset, R.id.punk_sdk_btn_confirm);
        assertEquals("修改密码成功", toast());

        // After the reset the page returns to the login view, where the new password is accepted.
        PunkLoginView login = top(page);
        type(login, R.id.punk_sdk_et_loginAccount, USER);
        type(login, R.id.punk_sdk_et_login_pwd, "Renew#55");
        click(login, R.id.cb_agreement);
        click(login, R.id.punk_sdk_btn_login_submit);
        assertTrue(toast(), toast().startsWith("登录成功："));
    }

    /** Job 7: the last saved account logs in without typing. */
    @Test
    public void fastLoginOfLastAccount() {
        MainActivity main = start();
        saved().saveUserLoginInfo(USER, PWD);
        UserActivity page = openLogin(main);
        // No typing: the fast view logs the saved account in by itself within 3000 ms.
        later(3000);
        assertTrue(toast(), page.isFinishing());
        assertTrue(toast(), toast().startsWith("登录成功："));
    }

    /** Job 7: start-up says auto_login 2 and nothing is saved: a guest is registered and logged in. */
    @Test
    public void guestIsRegisteredAutomatically() {
        MainActivity main = start("auto_login", "2");
        UserActivity page = openLogin(main);
        // 1000 ms is enough here for the guest registration and its login.
        later(1000);
        assertTrue(toast(), page.isFinishing());
        assertTrue(toast(), toast().startsWith("登录成功："));
        assertTrue(saved().getUserInfoLast().username.startsWith("guest"));
    }

    /** Job 8: the agreement link and SdkCoreApi.getUserAgreement show the agreement page; back closes it. */
    @Test
    public void agreementPage() {
        MainActivity main = start();
        click(top(openLogin(main)), R.id.tv_goto_agreement);
        WebViewActivity web = open(main, WebViewActivity.class);
        // The title bar and the HTML given to loadDataWithBaseURL both carry the agreement
        // heading.
        assertEquals("用户协议", text(web.findViewById(R.id.titleView), R.id.tv_title_name));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<h3>用户协议</h3>"));
        click(web.findViewById(R.id.titleView), R.id.punk_sdk_tv_back);
        assertTrue(web.isFinishing());

        SdkCoreApi.getUserAgreement(main);
        // getUserAgreement goes through a request before it opens the page, so that request is
        // settled first.
        TestSupport.settle();
        open(main, WebViewActivity.class);
    }

    /** Job 9: a login answered with a real-name page; the page's completeAuth / authIdentify end the login. */
    @Test
    public void realNamePageEndsLogin() {
        // login_auth 1 makes the stub answer the saved account's fast login with the real-name
        // page at auth/page instead of finishing it.
        MainActivity main = start("login_auth", "1");
        saved().saveUserLoginInfo(USER, PWD);
        openLogin(main);
        later(3000);
        FloatMenuWebActivity auth = open(main, FloatMenuWebActivity.class);
        assertTrue(auth.getIntent().getStringExtra("url").endsWith("auth/page"));
        // completeAuth on the page's bridge lets the held login reach the host.
        huo(auth).completeAuth();
        assertTrue(toast(), toast().startsWith("登录成功："));

        openLogin(main);
        later(3000);
        auth = open(main, FloatMenuWebActivity.class);
        // authIdentify sends a name and an is_auth value; the host's result JSON then carries that
        // name as realname, and the page closes.
        huo(auth).authIdentify("{\"real_name\":\"张三\",\"is_auth\":2}");
        assertTrue(toast(), toast().contains("\"realname\":\"张三\""));
        assertTrue(auth.isFinishing());
    }

    /**
     * The bridge object the web view registered as "huo".
     */
    private static JSCommonApi huo(FloatMenuWebActivity page) {
        JSCommonApi huo = (JSCommonApi) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo");
        return huo;
    }
}
