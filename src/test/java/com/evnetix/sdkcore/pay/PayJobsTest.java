/*
 * Drives the pay flow under Robolectric. A test logs a user into a freshly reset test backend
 * through the login page, types a price into MainActivity and taps btn_recharge, then opens the
 * PunkPayActivity it starts and picks pay types and coupons by clicking their views. Results are
 * read from toasts, the paths the backend saw and the forms it received. The field main carries
 * one login through a test, so payPage can be called again without logging in anew.
 * queryResultBranches swaps NetworkApi's private service for a proxy that answers order queries
 * itself.
 */
package com.evnetix.sdkcore.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnetix.game.sdk.db.LoginControl;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.SdkCoreApi;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.test.MainActivity;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.activity.PayWebViewActivity;
import com.evnetix.sdkcore.ui.activity.PayWxWebViewActivity;
import com.evnetix.sdkcore.ui.activity.PunkPayActivity;
import com.evnetix.sdkcore.ui.activity.ShowMsgActivity;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.dialog.SelectVoucherDialog;
import com.evnetix.sdkcore.util.HttpClientUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.evnetix.sdkcore.TestSupport.click;
import static com.evnetix.sdkcore.TestSupport.later;
import static com.evnetix.sdkcore.TestSupport.open;
import static com.evnetix.sdkcore.TestSupport.pastRealClockGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13 (pay) from MainActivity's btn_recharge, and ShowMsgActivity (job 17). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The one account start() adds to the backend, which login() types in.
     */
    private static final String USER = "payer01";
    private static final String PWD = "Secret#99";

    /**
     * Null until start() or main() sets it; JUnit builds a new instance for each test.
     */
    private MainActivity main;

    @Test
    public void parameterChecksEndInErrorWithoutOrder() {
        main = start();
        // With no login, the first recharge hits the login check, which toasts and then ends in
        // the -1 parameter error.
        LoginControl.clearLogin();
        recharge("6");
        assertTrue(toasted("请先登录！"));
        assertTrue(toast(), toast().startsWith("支付失败：-1 参数错误："));

        login();
        // Logged in, an empty price and a price of 0 each end in the same -1 error.
        recharge("");
        assertTrue(toast(), toast().startsWith("支付失败：-1 参数错误："));
        recharge("0");
        assertTrue(toast(), toast().startsWith("支付失败：-1 参数错误："));
        assertTrue(toasted("商品价格不能为空！"));
        // No preorder request was made, so these checks all run before an order exists.
        assertFalse(TestSupport.backend().paths().contains("v9/pay/preorder"));
    }

    @Test
    public void goodOrderOpensPayPageAndVoucherDialogChangesPrice() {
        PunkPayActivity page = payPage("50");
        // Rows are alipay, wxpay, the pay plug-in and coins, in the order eachPayTypeEndsUnpaid
        // uses them.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.punk_rv_pay_type)).getAdapter().getItemCount());
        // 50 does not reach the 满100减10 threshold, so 满2减1 is chosen: 50 - 1 = 49.
        assertEquals("满2减1", text(page, R.id.tv_pay_way));
        assertEquals("确认支付（¥ 49）", text(page, R.id.punk_btn_pay));

        RecyclerView coupons = voucherList(page);
        // Row 0 of the voucher list is 满100减10; it is refused with a toast and the price stays 49.
        click(coupons.getChildAt(0)); // 满100减10: above the price of 50
        assertEquals(page.getString(R.string.punk_sdk_coupon_price_err), toast());
        assertEquals("确认支付（¥ 49）", text(page, R.id.punk_btn_pay));

        // voucherList opens the dialog anew for each click; tapping the chosen coupon clears it,
        // so the price is back to 50.
        click(voucherList(page).getChildAt(1)); // the chosen 满2减1 again: unselected
        assertEquals("确认支付（¥ 50）", text(page, R.id.punk_btn_pay));
        assertEquals("请选择优惠券", text(page, R.id.tv_pay_way));
    }

    @Test
    public void eachPayTypeEndsUnpaid() {
        BackendStub backend = TestSupport.backend();
        // Alipay opens PayWebViewActivity, whose url points at the backend's pay/page and is what
        // its web view loads.
        PunkPayActivity page = pay(payPage("30"), 0); // alipay: a web page
        PayWebViewActivity web = open(page, PayWebViewActivity.class);
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(backend.baseUrl() + "pay/page?"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // With no app for WeChat, the wxpay page finishes at once and reports a cancel at the
        // coupon price, 30 - 1 = 29.0.
        page = pay(payPage("30"), 1); // wxpay's web page, without WeChat
        assertTrue(open(page, PayWxWebViewActivity.class).isFinishing());
        assertEquals("支付失败：-2 用户取消支付 29.0", toast());
        // With wxpay_protocol set to "1" the same row reports 30.0 and shows the no-WeChat toast.
        backend.settings.put("wxpay_protocol", "1");
        pay(payPage("30"), 1); // wxpay's weixin:// link, without WeChat
        assertEquals("支付失败：-2 用户取消支付 30.0", toast());
        assertTrue(toasted(main.getString(R.string.punk_sdk_no_wechat)));

        // The plug-in's pay is followed by an order query, which the backend answers unpaid.
        pay(payPage("30"), 2); // the pay plug-in
        assertEquals("支付失败：-1 未支付 29.0", toast());
        assertTrue(backend.paths().contains("v9/order/query"));

        // Coins: (30 - 1) * 0.9 = 26.1; the order query is the last request the backend saw.
        pay(payPage("30"), 3); // coins at 0.9: (30 - 1) * 0.9
        assertEquals("支付失败：-1 支付成功，等待处理 26.1", toast());
        assertEquals("v9/order/query", backend.paths().get(backend.paths().size() - 1));
    }

    /** A WeChat pay whose order query fails after the return from WeChat reports the error and ends the page. */
    @Test
    public void wxPayQueryErrorEndsThePage() {
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "wechat.app";
        weChat.activityInfo.name = "wechat.app.Pay";
        shadowOf(main().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), weChat);
        PunkPayActivity page = pay(payPage("30"), 1);
        // Pausing after setup stands for leaving to WeChat; the network is cut before resume, so
        // the query made on return fails with the network message.
        ActivityController<PayWxWebViewActivity> wx = Robolectric.buildActivity(PayWxWebViewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().pause();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wx.resume();
        TestSupport.settle();
        assertEquals("支付失败：-1 网络不给力哦，请检查网络设置 29.0", toast());
        assertTrue(wx.get().isFinishing());
    }

    /** The pay plug-in answers while the page is back in front: the listener and onResume ask for one query. */
    @Test
    public void pluginPayAnsweredOnResumeQueriesOnce() {
        BackendStub backend = TestSupport.backend();
        PunkPayActivity page = payPage("30");
        // The plug-in row is chosen, but pay is tapped without settling, so its requests are still
        // in flight.
        click(((RecyclerView) page.findViewById(R.id.punk_rv_pay_type)).getChildAt(2));
        page.findViewById(R.id.punk_btn_pay).performClick();
        // Waits on the real clock until the pay request has been answered.
        while (HttpClientUtils.getInstance().getHttpClient().dispatcher().runningCallsCount() > 0) {
            pastRealClockGuard(5);
        }
        // While the test holds the backend's lock, the order query cannot be answered; the
        // plug-in's reply runs on the looper and onResume runs too, and the frequency check below
        // shows the two sent one query between them.
        synchronized (backend) { // the order query waits here while the page resumes
            ShadowLooper.idleMainLooper();
            page.onResume();
        }
        TestSupport.settle();
        assertEquals("支付失败：-1 未支付 29.0", toast());
        assertEquals(1, Collections.frequency(backend.paths(), "v9/order/query"));
    }

    @Test
    public void backOnPayPageCancels() {
        PunkPayActivity page = payPage("30");
        // Back on the pay page finishes it and reports a cancel with the amount 30.0.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("支付失败：-2 用户取消支付 30.0", toast());
    }

    @Test
    public void showMsgConfirmOpensUrlAndCancelCloses() {
        // ShowMsgActivity is built straight from an intent with a url extra, not started by the
        // app.
        main = start();
        Intent intent = new Intent(main, ShowMsgActivity.class).putExtra("url", "http://127.0.0.1/notice");
        ShowMsgActivity msg = Robolectric.buildActivity(ShowMsgActivity.class, intent).setup().get();
        // Confirm finishes the page and starts FloatMenuWebActivity with the same url.
        click(msg.findViewById(R.id.punk_sdk_btn_confirm));
        assertTrue(msg.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FloatMenuWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", next.getStringExtra("url"));

        msg = Robolectric.buildActivity(ShowMsgActivity.class, intent).setup().get();
        // Cancel finishes the page and starts nothing.
        click(msg.findViewById(R.id.punk_sdk_btn_cancel));
        assertTrue(msg.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Best coupon: the highest threshold the price reaches; the pay type's member rate applies after it. */
    @Test
    public void priceRules() {
        // 100 reaches the 满100减10 threshold, the highest one it meets: 100 - 10 = 90.
        PunkPayActivity page = payPage("100");
        assertEquals("满100减10", text(page, R.id.tv_pay_way));
        assertEquals("-￥10.0", text(page, R.id.tv_pay_way_voucher_price));
        assertEquals("确认支付（¥ 90）", text(page, R.id.punk_btn_pay));

        RecyclerView types = page.findViewById(R.id.punk_rv_pay_type);
        // Coins apply the rate after the coupon: 90 * 0.9 = 81.
        click(types.getChildAt(3)); // coins, rate 0.9
        assertEquals("确认支付（¥ 81）", text(page, R.id.punk_btn_pay));
        assertEquals("（9.0折）", text(types.getChildAt(3), R.id.punk_tv_pay_zekou));

        // With 满2减1 instead: (100 - 1) * 0.9 = 89.1.
        click(voucherList(page).getChildAt(1)); // 满2减1
        assertEquals("确认支付（¥ 89.1）", text(page, R.id.punk_btn_pay));
        voucherList(page);
        // Closing the dialog clears the coupon: 100 * 0.9 = 90, and the coupon line is emptied.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.punk_tv_close)); // drops the coupon
        assertEquals("确认支付（¥ 90）", text(page, R.id.punk_btn_pay));
        assertEquals("", text(page, R.id.tv_pay_way_voucher_price));
        page.findViewById(R.id.punk_btn_pay).performClick();
        TestSupport.settle();
        // With no coupon chosen, the coins pay posts coupon_id "0".
        assertEquals("0", TestSupport.backend().lastForm("v9/cpay/post").get("coupon_id"));
    }

    /** The order query's answers (a paid one set by the test alone: billing answers unpaid). */
    @Test
    public void queryResultBranches() throws Exception {
        // Each answer ends at the coins price of 26.1: status and cpStatus both "2" is a success,
        // cpStatus "1" a success still waiting, no data a failure shown as waiting, and a non-200
        // code a failure carrying the answer's msg.
        assertEquals("支付成功：支付成功 26.1", payCoinsAnswered("{\"code\":200,\"data\":{\"status\":\"2\",\"cpStatus\":\"2\"}}"));
        assertEquals("支付成功：支付成功，等待处理 26.1", payCoinsAnswered("{\"code\":200,\"data\":{\"status\":\"2\",\"cpStatus\":\"1\"}}"));
        assertEquals("支付失败：-1 支付成功，等待处理 26.1", payCoinsAnswered("{\"code\":200}"));
        assertEquals("支付失败：-1 订单不存在 26.1", payCoinsAnswered("{\"code\":404,\"msg\":\"订单不存在\"}"));
    }

    private String payCoinsAnswered(String answer) throws Exception {
        PunkPayActivity page = payPage("30");
        // Gson needs the TypeToken to keep Result's type argument, so data is parsed as
        // QueryOrder.
        final Result<QueryOrder> result = new Gson().fromJson(answer, new TypeToken<Result<QueryOrder>>() {
        }.getType());
        // serverService is private, so it is read and swapped by reflection on the NetworkApi
        // singleton.
        Field field = NetworkApi.class.getDeclaredField("serverService");
        field.setAccessible(true);
        final Object service = field.get(NetworkApi.getInstance());
        // The proxy implements the service's interfaces and passes every call but queryOrder to
        // the real service.
        field.set(NetworkApi.getInstance(), Proxy.newProxyInstance(service.getClass().getClassLoader(),
                service.getClass().getInterfaces(), (proxy, method, args) -> {
                    if (!method.getName().equals("queryOrder")) return method.invoke(service, args);
                    // queryOrder returns a Call whose enqueue answers at once on the calling
                    // thread with the parsed result; any other Call method returns null.
                    return Proxy.newProxyInstance(Call.class.getClassLoader(), new Class[]{Call.class}, (call, m, a) -> {
                        if (m.getName().equals("enqueue")) ((Callback) a[0]).onResponse((Call) call, Response.success(result));
                        return null;
                    });
                }));
        // The real service is put back even when pay throws, since the NetworkApi singleton
        // outlives this test.
        try {
            pay(page, 3);
        } finally {
            field.set(NetworkApi.getInstance(), service);
        }
        // Every answer given here finishes the pay page.
        assertTrue(page.isFinishing());
        return toast();
    }

    // ------------------------------------------------------------------ the program's joins

    private static MainActivity start() {
        BackendStub backend = TestSupport.backend();
        backend.reset();
        // The account has no mobile number.
        backend.addUser(USER, PWD, null);
        MainActivity main = TestSupport.startMain();
        // Runs the main looper's clock on by a second and settles, so start-up work posted within
        // that time has run.
        later(1000);
        return main;
    }

    /** Logs in on the login page. */
    private void login() {
        later(1000);
        // Opens the login page directly instead of through btn_login.
        SdkCoreApi.showLogin(main, false);
        UserActivity user = open(main, UserActivity.class);
        ((TextView) user.findViewById(R.id.punk_sdk_et_loginAccount)).setText(USER);
        ((TextView) user.findViewById(R.id.punk_sdk_et_login_pwd)).setText(PWD);
        // The agreement box is ticked before submitting.
        click(user.findViewById(R.id.cb_agreement));
        click(user.findViewById(R.id.punk_sdk_btn_login_submit));
        // A login counts when LoginControl reports it and a non-empty token is set.
        assertTrue(LoginControl.isLogin() && !SdkConstant.userToken.isEmpty());
    }

    private void recharge(String price) {
        ((TextView) main.findViewById(R.id.et_price)).setText(price);
        pastRealClockGuard(350); // past showPay's guard against double taps
        click(main.findViewById(R.id.btn_recharge));
    }

    private MainActivity main() {
        // Starts and logs in once per test; later calls reuse main.
        if (main == null) {
            main = start();
            login();
        }
        return main;
    }

    /** Logs in on a fresh backend once a test, then pays that price from MainActivity. */
    private PunkPayActivity payPage(String price) {
        main();
        recharge(price);
        return open(main, PunkPayActivity.class);
    }

    /** Chooses the pay type at that row and pays. */
    private static PunkPayActivity pay(PunkPayActivity page, int row) {
        // Each click settles and lets the click debounce pass before the next one.
        click(((RecyclerView) page.findViewById(R.id.punk_rv_pay_type)).getChildAt(row));
        click(page.findViewById(R.id.punk_btn_pay));
        return page;
    }

    private static RecyclerView voucherList(PunkPayActivity page) {
        // Opens the dialog on each call and checks that it is a showing SelectVoucherDialog; rows
        // are 满100减10 then 满2减1.
        click(page.findViewById(R.id.tv_pay_way_voucher));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectVoucherDialog && dialog.isShowing());
        return dialog.findViewById(R.id.punk_rv_voucher);
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether any toast showed that text, a plain one or ToastUtils' own view. */
    private static boolean toasted(String text) {
        // Scans every shown toast: one with an android.R.id.message view is matched on that view's
        // text; for one without, ShadowToast is asked whether any toast showed the text.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View message = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
            if (message != null ? text.equals(((TextView) message).getText().toString()) : ShadowToast.showedToast(text)) {
                return true;
            }
        }
        return false;
    }

    private static String toast() {
        return TestSupport.lastToast();
    }
}
