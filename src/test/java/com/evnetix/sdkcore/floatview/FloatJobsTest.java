/*
 * Drives the float features end to end under Robolectric. Each test logs in through
 * FloatSupport.login, then works the float button, the hide-confirm page, the user-centre web page
 * and its bridge, and the guest notice bar with touch events and looper time. It checks the
 * attached windows, logo drawables and started intents they leave. Started activities exist only
 * as recorded intents, so a test builds one with Robolectric.buildActivity before clicking in it.
 * started() consumes the next recorded intent and fails on any other class, so the order of
 * launches within a test is part of what is checked.
 */
package com.evnetix.sdkcore.floatview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetix.game.sdk.db.LoginControl;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.SdkCoreApi;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.activity.PunkSdkFloatHideActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkjar.util.local.LocalApi;
import com.evnetix.sdkweb.js.JSCommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evnetix.sdkcore.floatview.FloatSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7's jobs: float button, its hide area, the user centre and its bridge, the guest notice bar. */
@RunWith(RobolectricTestRunner.class)
public class FloatJobsTest {

    @Test
    public void buttonShowsAfterLoginHidesShowsAndCollapsesToItsSide() throws InterruptedException {
        MainActivity main = login(false);
        assertNotNull(floatButton());
        main.findViewById(R.id.btn_hide_float).performClick();
        assertNull(floatButton());
        main.findViewById(R.id.btn_show_float).performClick();
        assertEquals(R.drawable.logo_float_bg, logoRes());
        // Real time passes here, not looper time, and idle(0) then runs what the timer posted; the
        // button sits at the right edge after login, so it collapses to the right-half logo.
        Thread.sleep(3300); // the button's own timer
        idle(0);
        assertEquals(R.drawable.logo_float_half_right, logoRes());
    }

    @Test
    public void dragSnapsAndDropOnHideAreaAsksBeforeHiding() {
        login(false);
        View button = floatButton();
        int w = DisplayUtil.getScreenWidth();
        int h = DisplayUtil.getScreenHeight();
        // Window x counts from the screen centre, so the left edge is -(w - width) / 2: with w 480
        // and a 60 px button that is -210. A drop at a third of the width is nearer the left.
        drag(button, w - 20, h / 2, w / 3, h / 3);
        assertEquals(-(w - button.getWidth()) / 2, windowX(button));

        // A drop near the bottom centre lands on the hide area; with the action hint still on, the
        // confirm page is started instead of hiding.
        drag(button, 20, h / 3, w / 2, h - 10);
        PunkSdkFloatHideActivity ask = Robolectric.buildActivity(PunkSdkFloatHideActivity.class, started(PunkSdkFloatHideActivity.class)).setup().get();
        ask.findViewById(R.id.punk_sdk_btn_cancel).performClick();
        assertTrue(ask.isFinishing());
        assertNotNull(floatButton());

        drag(button, 20, h / 3, w / 2, h - 10);
        ask = Robolectric.buildActivity(PunkSdkFloatHideActivity.class, started(PunkSdkFloatHideActivity.class)).setup().get();
        // Confirming hides the button and switches the action hint off, so later drops on the hide
        // area hide without asking.
        ask.findViewById(R.id.punk_sdk_btn_confirm).performClick();
        idle(0);
        assertNull(floatButton());
        assertTrue(LocalApi.getInstance().isActionHintOff());
    }

    @Test
    public void tapAndOpenUcenterOpenTheLoginsFloatUrl() {
        login(false);
        tap(floatButton());
        Intent page = started(FloatMenuWebActivity.class);
        assertEquals(TestSupport.backend().baseUrl() + "float/index", page.getStringExtra("url"));
        // A missing extra would read as true here, so this proves the page is started with back
        // allowed to close it.
        assertFalse(page.getBooleanExtra(FloatMenuWebActivity.FORBID_BACK_CLOSE, true));
        SdkCoreApi.openUcenter();
        assertEquals(page.getStringExtra("url"), started(FloatMenuWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void userCentreBridgeReachesManagerAndHost() {
        MainActivity main = login(false);
        // The user centre's JavaScript bridge, called directly rather than from page script.
        JSCommonApi huo = userCentre();
        assertEquals(SdkConstant.userToken, huo.getToken());
        assertFalse(huo.getToken().isEmpty());
        main.findViewById(R.id.btn_send_role_info).performClick();
        // settle lets the role-info request finish before the bridge reads it back.
        TestSupport.settle();
        assertTrue(huo.getRoleInfo().contains("roleName"));
        huo.autoLogin(false);
        assertFalse(huo.getAutoLogin());
        huo.autoLogin(true);
        huo.switchFloat(0);
        assertNull(floatButton());
        huo.switchFloat(1);
        assertNotNull(floatButton());

        // changeAccount ends in a logout reported with code 2 and removes the button; login()
        // clears HAS_CHANGE_ACCOUNT and the other static flags before each run.
        huo.changeAccount();
        TestSupport.settle();
        assertTrue(SdkConfig.HAS_CHANGE_ACCOUNT);
        assertTrue(TestSupport.lastToast(), TestSupport.lastToast().startsWith("退出成功：2"));
        assertFalse(LoginControl.isLogin());
        assertNull(floatButton());

        // Each of these bridge calls logs out, so the next one needs a fresh login and a button to
        // tap.
        login(false);
        userCentre().switchLittleAccount();
        TestSupport.settle();
        assertTrue(SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT);
        assertTrue(TestSupport.lastToast().startsWith("退出成功：2"));

        login(false);
        userCentre().logout();
        TestSupport.settle();
        assertTrue(TestSupport.lastToast().startsWith("退出成功：1"));
        assertFalse(LoginControl.isLogin());
    }

    @Test
    public void guestHeartbeatShowsNoticeBarAndAnAuthUrlOpensOnce() {
        login(true);
        heartbeat();
        View bar = window("NoticeFloatView");
        assertTrue(((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString().contains("剩余60分钟"));
        tap(bar);
        assertEquals(TestSupport.backend().baseUrl() + "bind/mobile", started(FloatMenuWebActivity.class).getStringExtra("url"));

        // With heartbeat_auth set, the next beat opens the real-name page with back-close
        // forbidden and removes the notice bar.
        TestSupport.backend().settings.put("heartbeat_auth", "1");
        beat();
        Intent auth = started(FloatMenuWebActivity.class);
        assertEquals(TestSupport.backend().baseUrl() + "auth/page", auth.getStringExtra("url"));
        assertTrue(auth.getBooleanExtra(FloatMenuWebActivity.FORBID_BACK_CLOSE, false));
        assertNull(window("NoticeFloatView"));
        beat();
        // A further beat starts nothing more while that page is still open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
