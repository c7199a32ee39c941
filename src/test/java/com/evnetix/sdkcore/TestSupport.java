package com.evnetix.sdkcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.util.HttpClientUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the tests to the backend stand-in and waits for the app's requests under Robolectric.
 */
public final class TestSupport {

    private static BackendStub backend;

    private TestSupport() {
    }

    /** The backend stand-in, started once; NetworkApi reaches it from its first use. */
    public static synchronized BackendStub backend() {
        if (backend == null) {
            try {
                backend = BackendStub.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            NetworkApi.BASE_URL = backend.baseUrl();
            // Retrofit posts its callbacks to the main looper only on a "Dalvik" VM: OkHttp first finds
            // the JVM, then Retrofit is made while the VM says Dalvik.
            HttpClientUtils.getInstance().getHttpClient();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                NetworkApi.getInstance();
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        return backend;
    }

    /** Waits for the running requests and runs what they post to the main looper, until all is quiet. */
    public static void settle() {
        Dispatcher dispatcher = HttpClientUtils.getInstance().getHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    /** Starts the launcher activity with the backend up; its init has ended when this returns. */
    public static MainActivity startMain() {
        backend();
        // utilcode keeps the first Application it saw; each test has its own.
        Utils.init(RuntimeEnvironment.getApplication());
        // The app's crash handler ends the process when no handler was there before it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            });
        }
        // Robolectric's own view-animation runner casts a window's root parent (ViewRootImpl) to View,
        // which breaks the float button's show animation: animate views as the framework does.
        ShadowView.setUseRealViewAnimations(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The latest toast's text; ToastUtils puts it in its own view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Builds and shows the activity that the last action started, which must be of that class. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getSimpleName() + ", got " + intent);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Clicks, settles, and lets the click debounce of butterknife and the views pass. */
    public static void click(View view) {
        view.performClick();
        settle();
        later(300);
    }

    /** Lets the main looper's clock run on, then settles. */
    public static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Waits on the real clock, for guards that read it (showLogin's 500 ms, showPay's 300 ms). */
    public static void pastRealClockGuard(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
