package com.evnetix.sdkcore.core;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evnetix.game.sdk.db.LoginControl;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.pojo.BindPlatformBean;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.service.SdkCoreService;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkjar.util.local.LocalApi;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendStub;

import static com.evnetix.sdkcore.TestSupport.lastToast;
import static com.evnetix.sdkcore.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the core from the test host (MainActivity, SdkHostApi's toasts) to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    private BackendStub backend;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication()); // this test's app, not an earlier test's
        backend = TestSupport.backend();
        backend.reset();
        // Login state and token are static, so a login left over from one test would change the
        // next test's logout and role results.
        LoginControl.clearLogin();
        SdkConstant.userToken = "";
    }

    /** Every toast text shown so far in this test. */
    static String toasts() {
        // Each shown toast adds the text of its message view, or an empty entry, followed by '|'.
        // The latest toast's plain text is appended last, so contains finds toasts built on their
        // own view as well as plain-text ones.
        StringBuilder sb = new StringBuilder();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            android.view.View v = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            sb.append(v != null ? ((android.widget.TextView) v).getText() : "").append('|');
        }
        return sb.append(ShadowToast.getTextOfLatestToast()).toString();
    }

    /**
     * Counts the recorded requests to this exact path; repeated requests each count.
     */
    static int count(BackendStub backend, String path) {
        return Collections.frequency(backend.paths(), path);
    }

    /** Logs in as the login view does: login request, then the manager's loginSuccess. */
    static void login(BackendStub backend, final String name) {
        backend.addUser(name, "pass123", null);
        PunkSdkManager.getInstance().login(new Mem(name, "pass123"), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                // Follows the login view's order: loginSuccess is called with the same name and
                // password only after the reply has arrived.
                PunkSdkManager.getInstance().loginSuccess(name, "pass123", user);
            }
        });
        // The reply arrives on an OkHttp thread and is posted to the main looper, so the callback
        // has run only after settle.
        settle();
        assertTrue(LoginControl.isLogin());
    }

    @Test
    public void initStoresStartUpValuesOpensUpdateUploadsCrashLogAndTellsHost() throws Exception {
        backend.settings.put("auto_login", "2");
        backend.settings.put("float_status", "1");
        backend.settings.put("hb_time", "7");
        backend.settings.put("up_status", "1");
        // A crash trace is stored before start, for init to upload.
        LocalApi.getInstance().appendUncaughtExceptionLog("stored-crash-trace");
        MainActivity activity = TestSupport.startMain();

        assertEquals("1", backend.lastForm("v9/app/startup").get("open_cnt"));
        assertEquals(2, SdkConstant.auto_login);
        assertEquals(1, SdkConstant.floatStatus);
        assertEquals(7, PunkSdkManager.heart_time);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertTrue(update.getDataString(), update.getDataString().startsWith(backend.baseUrl()));
        assertTrue(toasts().contains("初始化成功"));
        // Init reports itself as an event named init with status 2, the value Event marks as
        // success.
        Map<String, String> event = backend.lastForm("v9/app/event");
        assertEquals("init", event.get("event-name"));
        assertEquals("2", event.get("event-status"));

        // Polls at most 200 times with 20 ms sleeps, about 4 s, because this upload does not go
        // through the main looper.
        for (int i = 0; i < 200 && count(backend, "v9/app/crash") == 0; i++) {
            Thread.sleep(20); // the day's first init uploads the crash log from a thread of its own
        }
        settle();
        assertEquals("stored-crash-trace", backend.lastForm("v9/app/crash").get("crash-msg"));
        // Once the log is uploaded, the stored copy is emptied.
        assertEquals("", LocalApi.getInstance().getUncaughtExceptionLog());
    }

    @Test
    public void initWithBackendUnreachableTellsHostInitError() {
        // With no active network, init fails before it sends any request; the old network is put
        // back in finally so that later tests are online.
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            TestSupport.startMain();
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
        assertTrue(toasts(), toasts().contains("初始化错误"));
        assertEquals(0, count(backend, "v9/app/startup"));
    }

    @Test
    public void uncaughtExceptionIsStoredOnceAndPassedOnAfterRepeatedInit() throws Exception {
        final List<Throwable> passedOn = new ArrayList<>();
        // Installed before startMain, which adds its own printing handler only when none exists,
        // so this is the handler the app passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        TestSupport.startMain();
        TestSupport.startMain(); // the activity made again runs init again
        // An uncaught throw on a fresh thread reaches the default handler.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash-for-log");
        });
        crash.start();
        crash.join();
        // Two inits still pass the crash on once, not once per init.
        assertEquals(1, passedOn.size());
        String log = LocalApi.getInstance().getUncaughtExceptionLog();
        // Equal first and last indexes mean at most one copy is stored; the next line rules out
        // zero copies, where both indexes would be -1.
        assertEquals(log.indexOf("IllegalStateException: crash-for-log"), log.lastIndexOf("IllegalStateException: crash-for-log"));
        assertTrue(log.contains("IllegalStateException: crash-for-log"));
    }

    @Test
    public void roleReportTellsHostAndBadRoleIsRefusedUnsent() {
        MainActivity activity = TestSupport.startMain();
        // A role report needs a login first.
        login(backend, "roleuser");
        // The host's button sends a role whose id is 1111, and the form carries it under
        // role-role_id, the key MapUtil builds.
        activity.findViewById(R.id.btn_send_role_info).performClick();
        settle();
        assertEquals("角色上报成功", lastToast());
        assertEquals("1111", backend.lastForm("v9/user/uprole").get("role-role_id"));

        // This role has no server_name.
        PunkSdkManager.getInstance().setRole("{\"event\":1,\"server_id\":\"s1\",\"role_id\":\"r1\",\"role_name\":\"n\"}");
        settle();
        assertEquals("游戏服务器名称不能为空！", lastToast());
        // There is still only one uprole request, so the refused role was never sent.
        assertEquals(1, count(backend, "v9/user/uprole"));
    }

    @Test
    public void logoutSwitchAndInvalidTokenTellHostTheirTypeAndNeedALogin() {
        MainActivity activity = TestSupport.startMain();
        // Before any login, exit is refused with type 1 and code -1000.
        activity.findViewById(R.id.btn_exit).performClick();
        assertEquals("退出失败：1 -1000 尚未登陆", lastToast());

        // The host's logout toast reads type, code and message: type 1 here for logout, 2 for the
        // switch button, and 3 when the server rejects the session.
        login(backend, "logoutuser");
        activity.findViewById(R.id.btn_exit).performClick();
        settle();
        assertEquals("退出成功：1 200 退出成功", lastToast());
        assertFalse(LoginControl.isLogin());
        // Logout is also reported as an event with status 2.
        assertEquals("logout", backend.lastForm("v9/app/event").get("event-name"));
        assertEquals("2", backend.lastForm("v9/app/event").get("event-status"));

        login(backend, "logoutuser");
        activity.findViewById(R.id.btn_switch).performClick();
        settle();
        assertEquals("退出成功：2 200 退出成功", lastToast());

        login(backend, "logoutuser");
        backend.reset(); // the session ends on the server: the next call answers 1002
        activity.findViewById(R.id.btn_send_role_info).performClick();
        settle();
        assertEquals("退出成功：3 200 退出成功", lastToast());
        assertFalse(LoginControl.isLogin());
    }

    @Test
    public void heartbeatRunsEveryHbTimeAfterLoginAndStopsOnLogout() {
        // A heartbeat every 2 seconds; float status is set as in the first test.
        backend.settings.put("hb_time", "2");
        backend.settings.put("float_status", "1");
        MainActivity activity = TestSupport.startMain();
        Application app = RuntimeEnvironment.getApplication();
        // Drains the services already started, so the next one read is the one started by login.
        while (shadowOf(app).getNextStartedService() != null) {
            // the core service started by init carries no heartbeat time
        }
        login(backend, "beatuser");
        // Login starts the core service with the heartbeat interval in seconds, here 2.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(2, started.getIntExtra(SdkCoreService.TIME, 0));
        // Robolectric only records the start, so the service is built and started here from the
        // recorded intent.
        ServiceController<SdkCoreService> service = Robolectric.buildService(SdkCoreService.class, started).create().startCommand(0, 1);

        // Two 2-second steps of the main clock, each followed by settle so that the beat's request
        // completes, give one beat each: 2 in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(2, count(backend, "v9/app/heartbeat"));

        activity.findViewById(R.id.btn_exit).performClick();
        settle();
        // Logout stops the service, and destroying it ends the timer, so 4 more seconds add no
        // beat and the count stays 2.
        assertEquals(SdkCoreService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        assertEquals(2, count(backend, "v9/app/heartbeat"));
    }

    @Test
    public void managerCallsReachTheirEndpointsAndAnswerTheirCallbacks() {
        TestSupport.startMain();
        login(backend, "calluser");
        SPUtils.getInstance().put("phone_token", SdkConstant.userToken);
        final List<String> answers = new ArrayList<>();
        // Records one entry for each reply, success or error, so the size check below shows that
        // all nine calls were answered, whatever their outcome.
        class Answer<T> extends BaseServerCallback<T> {
            Answer() {
                super(false);
            }

            @Override
            public void onSuccess(T data, String msg) {
                answers.add("ok");
            }

            @Override
            protected void onError(int code, String msg) {
                answers.add("error " + code);
            }
        }
        PunkSdkManager m = PunkSdkManager.getInstance();
        m.getAccountList(new Answer());
        m.addAccount("small", new Answer());
        m.switchAccount("2", new Answer());
        m.loginByToken(new Answer());
        m.getUserDetail(new Answer());
        m.loginPhone("seq", "tag", "cm", new Answer());
        m.bindThirdPlatform(new Gson().fromJson("{\"form\":\"wx\",\"appId\":\"a\",\"openId\":\"o\",\"accessToken\":\"t\","
                + "\"nickname\":\"n\",\"headImage\":\"h\",\"expiredIn\":\"1\",\"regCode\":\"c\"}", BindPlatformBean.class), new Answer());
        m.queryOrder("none", new Answer<QueryOrder>());
        m.customerService(new Answer());
        settle();
        assertEquals(answers.toString(), 9, answers.size());
        assertTrue(backend.paths().containsAll(java.util.Arrays.asList("sdk/v9/account/list", "sdk/v9/account/add",
                "sdk/v9/account/change", "v9/auto/token/login", "v9/user/detail", "sdk/oauth/mobile/login",
                "wechat/wx/code_bind", "v9/order/query", "help/index")));
        // The bind form sends the openId field under the key openid.
        assertEquals("o", backend.lastForm("wechat/wx/code_bind").get("openid"));

        SdkCoreService.startServiceByUpdate(RuntimeEnvironment.getApplication(), backend.baseUrl() + "game.apk");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips services started earlier until it reaches the intent that carries the download
        // URL.
        while (!download.hasExtra(SdkCoreService.DOWNLOAD_APK_URL)) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(SdkCoreService.class, download).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Handling that intent queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(dm).getRequestCount());
    }
}
