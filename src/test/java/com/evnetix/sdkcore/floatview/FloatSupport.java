package com.evnetix.sdkcore.floatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.service.SdkCoreService;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkweb.js.JSCommonApi;
import com.evnetix.sdkweb.view.PunkWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/** Logs in through MainActivity's login button and finds the float windows. */
final class FloatSupport {
    static final String USER = "floatuser1";

    private FloatSupport() {
    }

    /** A guest (start-up auto_login 2) or the saved account USER logs in; the float button then shows. */
    static MainActivity login(boolean guest) {
        BackendStub backend = TestSupport.backend();
        backend.reset();
        // flags earlier tests may have left in the app's statics
        SdkConfig.HAS_CHANGE_ACCOUNT = false;
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        PunkWebView.openWebView = false;
        PunkSdkManager.isShowAuthWeb = false;
        if (guest) {
            backend.settings.put("auto_login", "2");
        } else {
            backend.addUser(USER, "abc12345", null);
            UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication()).saveUserLoginInfo(USER, "abc12345");
        }
        MainActivity main = TestSupport.startMain();
        TestSupport.pastRealClockGuard(500); // showLogin ignores a call within 500 ms of the last one
        main.findViewById(R.id.btn_login).performClick();
        Robolectric.buildActivity(UserActivity.class, started(UserActivity.class)).setup();
        TestSupport.settle();
        idle(3000); // the login view's delayed finish
        TestSupport.settle();
        idle(500); // the float button's delayed show
        return main;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next started activity, which must be of the class. */
    static Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return intent;
    }

    /** The attached window of that class's content view ("SdkFloatButton", "NoticeFloatView"), or null. */
    static View window(String owner) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.getClass().getName().contains(owner + "$")) {
                return view;
            }
        }
        return null;
    }

    static View floatButton() {
        return window("SdkFloatButton");
    }

    static int logoRes() {
        ImageView logo = (ImageView) ((ViewGroup) ((ViewGroup) floatButton()).getChildAt(0)).getChildAt(0);
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    static int windowX(View view) {
        return ((WindowManager.LayoutParams) view.getLayoutParams()).x;
    }

    /** Touches down at (x0, y0), moves to (x1, y1) in two steps and lifts there. */
    static void drag(View view, int x0, int y0, int x1, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain tap on the view, as touch events. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the heartbeat service as login asked for it (the intent with a time), then beats once. */
    static void heartbeat() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.hasExtra(SdkCoreService.TIME));
        Robolectric.buildService(SdkCoreService.class, intent).create().startCommand(0, 1);
        beat();
    }

    /** One heartbeat interval (start-up's hb_time, 300 s) passes and its request is answered. */
    static void beat() {
        idle(300 * 1000);
        TestSupport.settle();
    }

    /** Taps the float button and opens the user centre it starts; returns its bridge "huo". */
    static JSCommonApi userCentre() {
        tap(floatButton());
        FloatMenuWebActivity page = Robolectric.buildActivity(FloatMenuWebActivity.class, started(FloatMenuWebActivity.class)).setup().get();
        return (JSCommonApi) shadowOf((PunkWebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo");
    }
}
