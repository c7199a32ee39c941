/*
 * Checks, one refusal at a time, the client-side input rules and server refusals of the login,
 * registration, phone and password-reset views, plus two fast-login edge cases. Each check types
 * into a view, clicks a button and compares the toast. For client rules it also checks the stub's
 * request log to prove the endpoint was never called, and for server refusals it checks that the
 * page stays open. The order of the typed values matters, because each rule is only reached once
 * the earlier ones pass.
 */
package com.evnetix.sdkcore.login;

import android.view.View;

import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.view.PunkForgetPasswordView;
import com.evnetix.sdkcore.ui.view.PunkLoginView;
import com.evnetix.sdkcore.ui.view.PunkPhoneLoginView;
import com.evnetix.sdkcore.ui.view.PunkResetPasswordView;
import com.evnetix.sdkcore.ui.view.PunkUserNameRegisterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.evnetix.sdkcore.TestSupport.*;
import static com.evnetix.sdkcore.login.LoginUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input rules and refusals that the login jobs rest on: each gives its message and sends nothing on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /** Clicks the button and checks the toast it leaves, given as a string resource or a server message. */
    private static void refused(View view, int button, Object message) {
        click(view, button);
        // An Integer is looked up as a string resource of the view; anything else, such as a
        // server message, is compared as given.
        assertEquals(message instanceof Integer ? view.getResources().getString((Integer) message) : message, toast());
    }

    private static boolean sent(String path) {
        // True once the backend stub has received a request on that path.
        return TestSupport.backend().paths().contains(path);
    }

    @Test
    public void loginNeedsAgreementAndPasswordAndTheRightPassword() {
        UserActivity page = openLogin(start());
        PunkLoginView login = top(page);
        type(login, R.id.punk_sdk_et_loginAccount, USER);
        type(login, R.id.punk_sdk_et_login_pwd, PWD);
        refused(login, R.id.punk_sdk_btn_login_submit, R.string.punk_sdk_agree_user_agreement);
        // Clicking the agreement text ticks the box, so the next refusal comes from the empty
        // password.
        click(login, R.id.tv_agreement);
        type(login, R.id.punk_sdk_et_login_pwd, "");
        refused(login, R.id.punk_sdk_btn_login_submit, R.string.punk_sdk_password_not_empty);
        assertFalse(sent("v9/user/login"));

        type(login, R.id.punk_sdk_et_login_pwd, "Wrong#11");
        // A wrong password goes to the server, whose message is shown while the page stays open.
        refused(login, R.id.punk_sdk_btn_login_submit, "密码错误");
        assertFalse(page.isFinishing());
    }

    @Test
    public void refusedFastLoginFallsBackToLoginView() {
        MainActivity main = start();
        UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication()).saveUserLoginInfo(USER, "Stale#00");
        UserActivity page = openLogin(main);
        // The stale saved password is refused by the server as soon as the page opens, and the
        // page falls back to the login view instead of finishing.
        assertEquals("密码错误", toast());
        assertTrue(top(page) instanceof PunkLoginView);
        assertFalse(page.isFinishing());
    }

    @Test
    public void changeAccountWhileFastLoginIsOnTheNetworkDropsItsReply() {
        MainActivity main = start();
        UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication()).saveUserLoginInfo(USER, PWD);
        pastRealClockGuard(500);
        UserActivity page;
        // Holding the stub's monitor keeps the fast login's request from being answered until
        // change account has been clicked.
        synchronized (TestSupport.backend()) { // the saved account's login waits here
            main.findViewById(R.id.btn_login).performClick();
            ShadowLooper.idleMainLooper();
            page = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            top(page).findViewById(R.id.punk_sdk_tv_fastChangeAccount).performClick();
        }
        // Once released, the reply arrives after the view has changed and must be dropped, so the
        // login view stays and the page remains open past the 3000 ms delay.
        settle();
        later(3000);
        assertTrue(top(page) instanceof PunkLoginView);
        assertFalse(page.isFinishing());
    }

    @Test
    public void registerRulesInTheirOrder() {
        UserActivity page = openLogin(start());
        click(top(page), R.id.punk_sdk_tv_register);
        PunkUserNameRegisterView reg = top(page);
        int ok = R.id.punk_sdk_btn_confirm;
        type(reg, R.id.et_account, MOBILE);
        type(reg, R.id.et_pwd, "abc");
        refused(reg, ok, R.string.punk_sdk_agree_user_agreement);
        click(reg, R.id.cb_agreement);
        // With the box ticked the account rules come next: the mobile number is refused, then
        // ab_1's 4 characters fail the length rule.
        refused(reg, ok, R.string.punk_sdk_letter_and_number);
        type(reg, R.id.et_account, "ab_1");
        refused(reg, ok, R.string.punk_sdk_account_six);
        type(reg, R.id.et_account, "newbie77");
        // A valid account moves on to the password: 3 characters, then 888888 all digits, then 17
        // characters, then a password equal to the account, then a mismatched repeat.
        refused(reg, ok, R.string.punk_sdk_password_six);
        type(reg, R.id.et_pwd, "888888");
        refused(reg, ok, R.string.punk_sdk_password);
        type(reg, R.id.et_pwd, "Abcdefgh#12345678");
        refused(reg, ok, R.string.punk_sdk_password_six_to_sixteen);
        type(reg, R.id.et_pwd, "newbie77");
        refused(reg, ok, R.string.punk_sdk_account_password_same);
        type(reg, R.id.et_pwd, "Fresh#77");
        type(reg, R.id.et_pwd_again, "Fresh#78");
        refused(reg, ok, R.string.punk_sdk_toast_password_not_equal);
        assertFalse(sent("v9/user/reg"));

        // Every client rule now passes, so only the stub's duplicate-name check refuses USER.
        type(reg, R.id.et_account, USER);
        type(reg, R.id.et_pwd_again, "Fresh#77");
        refused(reg, ok, "用户名已存在");
        assertFalse(page.isFinishing());
    }

    @Test
    public void phoneLoginNeedsNumberAgreementAndTheRightCode() {
        UserActivity page = openLogin(start());
        click(top(page), R.id.punk_sdk_tv_phone_login);
        PunkPhoneLoginView phone = top(page);
        type(phone, R.id.et_account, "1380013");
        // 1380013 has 7 digits and is refused before the agreement is checked.
        refused(phone, R.id.punk_sdk_tv_code, R.string.punk_sdk_correct_phone);
        type(phone, R.id.et_account, MOBILE);
        refused(phone, R.id.punk_sdk_tv_code, R.string.punk_sdk_agree_user_agreement);
        refused(phone, R.id.punk_sdk_btn_confirm, R.string.punk_sdk_agree_user_agreement);
        assertFalse(sent("v9/sms/send"));

        click(phone, R.id.tv_agreement);
        click(phone, R.id.punk_sdk_tv_code);
        // Whatever code the stub sent, this types a different six-digit code, so the server
        // refusal is certain.
        type(phone, R.id.et_code, "000000".equals(TestSupport.backend().smsCode(MOBILE)) ? "111111" : "000000");
        refused(phone, R.id.punk_sdk_btn_confirm, "验证码错误");
        assertFalse(page.isFinishing());
    }

    @Test
    public void forgottenPasswordCodeAndResetRules() {
        UserActivity page = openLogin(start());
        click(top(page), R.id.punk_sdk_tv_login_submit_forget_pwd);
        PunkForgetPasswordView forget = top(page);
        type(forget, R.id.et_account, MOBILE);
        // Confirm without a code is refused before any code has been requested.
        refused(forget, R.id.punk_sdk_btn_confirm, R.string.punk_sdk_input_verification);
        click(forget, R.id.punk_sdk_tv_code);
        String code = TestSupport.backend().smsCode(MOBILE);
        type(forget, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        refused(forget, R.id.punk_sdk_btn_confirm, "验证码错误");
        // A fresh code is requested and typed after the wrong one, to reach the reset view.
        click(forget, R.id.punk_sdk_tv_code);
        type(forget, R.id.et_code, TestSupport.backend().smsCode(MOBILE));
        click(forget, R.id.punk_sdk_btn_confirm);

        PunkResetPasswordView reset = top(page);
        int ok = R.id.punk_sdk_btn_confirm;
        // The reset rules follow the same order as registration, starting from an empty password.
        type(reset, R.id.punk_sdk_et_loginAccount, USER);
        refused(reset, ok, R.string.punk_sdk_password_not_empty);
        type(reset, R.id.punk_sdk_et_login_pwd, "abc");
        refused(reset, ok, R.string.punk_sdk_password_six);
        type(reset, R.id.punk_sdk_et_login_pwd, "123456");
        refused(reset, ok, R.string.punk_sdk_password);
        type(reset, R.id.punk_sdk_et_login_pwd, "Abcdefgh#12345678");
        refused(reset, ok, R.string.punk_sdk_password_six_to_sixteen);
        type(reset, R.id.punk_sdk_et_login_pwd, USER);
        refused(reset, ok, R.string.punk_sdk_account_password_same);
        type(reset, R.id.punk_sdk_et_login_pwd, "Renew#55");
        type(reset, R.id.punk_sdk_et_login_pwd_again, "Renew#56");
        refused(reset, ok, R.string.punk_sdk_toast_password_not_equal);
        assertFalse(sent("v9/find/pwd/reset"));

        // An account not bound to the verified mobile is refused by the server, and the reset view
        // stays on top.
        type(reset, R.id.punk_sdk_et_loginAccount, "nobody99");
        type(reset, R.id.punk_sdk_et_login_pwd_again, "Renew#55");
        refused(reset, ok, "该账号未绑定此手机号");
        assertSame(reset, top(page));

        // the user list popup follows the mobile verified last
        click(reset, R.id.punk_sdk_ib_login_user_select);
        pick(0);
        // second02 is added, bound to 13900139000, after the first list was loaded, so only a list
        // rebuilt from the new verification can show it.
        TestSupport.backend().addUser("second02", "Second#02", "13900139000");
        click(reset, R.id.punk_sdk_tv_back);
        // The earlier forget and reset references are used again below, so this relies on the page
        // showing the same view objects.
        click(top(page), R.id.punk_sdk_tv_login_submit_forget_pwd);
        // 60000 ms covers the whole count from 60 seconds started by the last code request, so the
        // code button works again.
        later(60000); // the code button's countdown
        type(forget, R.id.et_account, "13900139000");
        click(forget, R.id.punk_sdk_tv_code);
        type(forget, R.id.et_code, TestSupport.backend().smsCode("13900139000"));
        click(forget, R.id.punk_sdk_btn_confirm);
        click(reset, R.id.punk_sdk_ib_login_user_select);
        assertEquals("second02", dropDown().getAdapter().getItem(0));
    }
}
