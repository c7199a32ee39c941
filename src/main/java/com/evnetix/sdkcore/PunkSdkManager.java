/*
 * Runs the game SDK's shared flow: start-up, login, role submission, payment, logout and the
 * overlay views, reporting every result to a host class by calling its methods by name. init
 * stores the context and host class, prepares the environment and starts the native layer. A
 * native success posts startUp to the main thread, which fills SdkConstant from the server and may
 * run a second native pass before reporting init. The initSuccess flag, read by checkCallOk, gates
 * the public entry points. Login runs loginSuccess, then auth, then notifyGameLoginResult; payment
 * runs showPay, preorder, payPage, the pay activity, then paymentSuccess or paymentError, guarded
 * by the paying flag.
 */
package com.evnetix.sdkcore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evnetix.dl.dl.internal.DLIntent;
import com.evnetix.dl.dl.internal.DLPluginManager;
import com.evnetix.dl.dl.internal.DLPluginPackage;
import com.evnetix.game.sdk.SdkNativeApi;
import com.evnetix.game.sdk.db.LoginControl;
import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.game.sdk.so.NativeListener;
import com.evnetix.game.sdk.so.SdkNative;
import com.evnetix.sdkcore.bridge.LogincallBack;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.HeartBeatServerCallback;
import com.evnetix.sdkcore.domain.LogServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.pojo.AgreementBean;
import com.evnetix.sdkcore.domain.pojo.BindPlatformBean;
import com.evnetix.sdkcore.domain.pojo.CustomPayParam;
import com.evnetix.sdkcore.domain.pojo.CustomerServiceInfo;
import com.evnetix.sdkcore.domain.pojo.FloatInfo;
import com.evnetix.sdkcore.domain.pojo.InnerAuthInfo;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.domain.pojo.Notice;
import com.evnetix.sdkcore.domain.pojo.Oauth;
import com.evnetix.sdkcore.domain.pojo.Order;
import com.evnetix.sdkcore.domain.pojo.OrderInfo;
import com.evnetix.sdkcore.domain.pojo.PayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.domain.pojo.Role;
import com.evnetix.sdkcore.domain.pojo.SdkStartUp;
import com.evnetix.sdkcore.domain.pojo.Sms;
import com.evnetix.sdkcore.domain.pojo.UpInfo;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.event.EventManager;
import com.evnetix.sdkcore.pay.PunkPayApi;
import com.evnetix.sdkcore.service.SdkCoreService;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.activity.PunkPayActivity;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.activity.WebViewActivity;
import com.evnetix.sdkcore.ui.floatview.view.AttachViewController;
import com.evnetix.sdkcore.ui.floatview.view.NoticeViewController;
import com.evnetix.sdkcore.ui.view.ViewStackManager;
import com.evnetix.sdkcore.util.OnlineLogUtils;
import com.evnetix.sdkcore.util.PhoneInfoMap;
import com.evnetix.sdkcore.util.PluginPermissionUtils;
import com.evnetix.sdkjar.util.PunkPhoneUtil;
import com.evnetix.sdkjar.util.local.LocalApi;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Holds the SDK's state for one process and is reached only through getInstance. Results go back
 * to the host class given to init by invoking its methods by name.
 */
public class PunkSdkManager {

    /**
     * True from the moment showPay passes its throttle until paymentSuccess or paymentError runs.
     * Those two report to the host only while it is set, so each payment attempt yields at most
     * one host callback.
     */
    private static boolean paying;
    /**
     * Logout type codes passed to the host's logoutSuccess and logoutError. Type 3 makes
     * logoutExecute clear the session locally without a server request.
     */
    private int TYPE_NORMAL_LOGOUT = 1;
    private int TYPE_SWITCH_ACCOUNT = 2;
    private int TYPE_TOKEN_INVALID = 3;
    private Context mContext;
    /**
     * Host class whose initSuccess, loginSuccess, logoutError, paymentError and similar methods
     * are called by name through reflection. It is set in init.
     */
    private Class mSdkHostApiCls;
    /**
     * Set only after the startup response is handled. While it is false, checkCallOk refuses
     * showPay, setRole, showLogin, logout and switchAccount.
     */
    private boolean initSuccess = false;
    /**
     * Guards notifyGameLoginResult so the host hears loginSuccess once per login. It is cleared
     * when the login UI opens, on logout and on login error.
     */
    public static boolean isNotifyLogin = false;
    /**
     * Time the login UI was last opened. showLogin uses it to debounce and setRole uses it to
     * compute the role's online time.
     */
    private long loginTime = 0;
    private Notice notice;

    /**
     * Heartbeat interval taken from the startup response. While it is zero or less, onlineLogStart
     * does not start polling.
     */
    public static int heart_time = 0;
    private static long prePayTime;//最后一次的支付时间

    private FloatInfo floatInfo;

    /**
     * Main-looper handler. Native init results, runUiThread tasks and the delayed float-view
     * display after login all go through it, and recycle drops everything still queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AttachViewController attachViewController;

    private NoticeViewController noticeViewController;

    /**
     * Set to true when showPay opens the web payment page from a preorder URL.
     */
    public static boolean isShowAuthWeb = false;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static final PunkSdkManager instance = new PunkSdkManager();
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private PunkSdkManager() {

    }

    public static PunkSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the shared context that checkCallOk, the toasts and the plugin launches all use.
     * getUserAgreement also calls this.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 支付接口
     *
     * @param payParams
     */
    public void showPay(Activity mainActivity, String payParams) {
        // Rejects a call made within 300 ms of the previous one, and still moves the timestamp
        // forward, so rapid repeated taps keep being refused. For example, previous call at 1000
        // ms and this one at 1200 ms gives 200 ≤ 300, so it toasts and returns before paying is
        // set and reports nothing to the host.
        if (System.currentTimeMillis() - prePayTime <= 300) {
            prePayTime = System.currentTimeMillis();
            ToastUtils.showLong("操作太频繁，请稍后再试！");
            return;
        }
        prePayTime = System.currentTimeMillis();
        // Set before validation so that the paymentError calls below reach the host.
        paying = true;
        //拿到传递的封装后的参数
        Gson gson = new Gson();
        CustomPayParam customPayParam = null;
        // Malformed JSON leaves customPayParam null, and checkPayParams then turns that into a
        // parameter error.
        try {
            customPayParam = gson.fromJson(payParams, CustomPayParam.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        //校验参数
        if (!checkPayParams(customPayParam)) {
            paymentError(-1, "参数错误：" + payParams, 0);
            return;
        }
        //校验是否可以调用
        if (!checkCallOk(true)) {
            // Here the parameters have already been parsed, so the host's error can carry the
            // product price.
            paymentError(-1, "支付调用失败", customPayParam.getProduct_price());
            return;
        }

        //封装订单需要的数据
        final Order order = new Order();
        order.setCp_order_id(customPayParam.getCp_order_id());
        order.setCurrency(customPayParam.getCurrency());
        order.setProduct_price(customPayParam.getProduct_price());
        order.setProduct_id(customPayParam.getProduct_id());
        order.setProduct_name(customPayParam.getProduct_name());
        order.setProduct_desc(customPayParam.getProduct_desc());
        order.setExt(customPayParam.getExt());

        // Records the start of the pay event with the raw parameter JSON.
        EventManager.getInstance().startEvent(EventManager.EVENT_PAY, payParams);

        //服务器获取订单信息
        NetworkApi.getInstance().preorder(order, customPayParam.getRole())
                .enqueue(new BaseServerCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(final OrderInfo orderInfo, String msg) {

                        // A non-empty url in the preorder response means the payment happens in a
                        // web page that back cannot close. Otherwise the order id and pay token go
                        // on to the pay-page request.
                        if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", orderInfo.getUrl());
                            bundle.putBoolean("forbid_back_close", true);
                            LogUtils.e("preorder", bundle);
                            isShowAuthWeb = true;
                            getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
                        } else {
                            payPage(orderInfo.getOrder_id(), orderInfo.getPay_token(), order.getProduct_price());
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                        paymentError(code, msg, order.getProduct_price());
                    }
                });
    }

    /**
     * Second step of payment: fetches the pay page for the order and opens the native pay
     * activity. On failure the host gets the price captured from the original order.
     */
    private void payPage(String order_id, String pay_token, final float product_price) {
        NetworkApi.getInstance().payPage(order_id, pay_token)
                .enqueue(new BaseServerCallback<PayPageResultBean>() {
                    @Override
                    public void onSuccess(final PayPageResultBean payPageResultBean, String msg) {

                        // The product name passed on is the one in the pay-page response, not the
                        // one the game sent.
                        pay(mContext, payPageResultBean.getProduct_name(), payPageResultBean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                        paymentError(code, msg, product_price);
                    }
                });

    }

    /**
     * Stores bind_mobile_url globally so paymentSuccess can open it later. It then starts the pay
     * activity in the plugin package with the whole response serialized as JSON under "data".
     */
    private void pay(Context context, String product_name, PayPageResultBean payPageResultBean) {
        SdkConstant.bind_mobile_url = payPageResultBean.getBind_mobile_url();
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", PunkPayActivity.class);
        intent.putExtra("data", new Gson().toJson(payPageResultBean));
        intent.putExtra("product_name", product_name);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * 校验支付参数
     *
     * @param customPayParams
     * @return
     */
    private boolean checkPayParams(CustomPayParam customPayParams) {
        // Checks run in a fixed order and stop at the first failure with a toast and false:
        // network, then null parameters, then login, then the order fields.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (customPayParams == null) {
            Toast.makeText(mContext, "参数错误！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A user_token supplied by the game is saved and replaces the current one, which satisfies
        // the login requirement. Without it, a stored local login is required.
        if (customPayParams.getUser_token() != null) {
            //保存user_token
            LoginControl.saveUserToken(customPayParams.getUser_token());
            SdkConstant.userToken = customPayParams.getUser_token();
        } else if (!LoginControl.isLogin()) {
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (customPayParams.getCp_order_id() == null) {
            Toast.makeText(mContext, "订单号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A price of exactly 0 is treated as missing.
        if (customPayParams.getProduct_price() == 0) {
            Toast.makeText(mContext, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        //判断是否多于两位小数
        float productPrice = customPayParams.getProduct_price();
        // Detects more than two decimals. For 9.999, cents is about 999.9, whose fractional part
        // is positive, so the price is cut through its decimal string to 9.99 with ROUND_DOWN and
        // never rounded up. For 6.0, cents is 600.0 and the price is left alone.
        float cents = 100.0F * productPrice;
        if (cents - (int) cents > 0) {
            LogUtils.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
            customPayParams.setProduct_price(new BigDecimal(String.valueOf(productPrice)).setScale(2, BigDecimal.ROUND_DOWN).floatValue());
        }
        if (customPayParams.getProduct_id() == null) {
            Toast.makeText(mContext, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (customPayParams.getProduct_name() == null) {
            Toast.makeText(mContext, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Defaults applied once the mandatory fields pass: currency CNY, a description equal to
        // the name, and a single space for ext.
        if (TextUtils.isEmpty(customPayParams.getCurrency())) {
            customPayParams.setCurrency("CNY");
        }
        if (TextUtils.isEmpty(customPayParams.getProduct_desc())) {
            customPayParams.setProduct_desc(customPayParams.getProduct_name());
        }
        if (customPayParams.getExt() == null) {
            customPayParams.setExt(" ");
        }

        // The role embedded in the pay parameters must pass the same checks as setRole.
        return checkRoleInfoParam(customPayParams.getRole());
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public FloatInfo getFloatInfo() {
        return floatInfo;
    }

    public void setFloatInfo(FloatInfo floatInfo) {
        this.floatInfo = floatInfo;
    }

    /**
     * 提交角色信息
     *
     * @param roleInfo
     */
    public void setRole(final String roleInfo) {
        //校验是否可以调用
        if (!checkCallOk(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        Gson gson = new Gson();
        Role role = null;
        try {
            role = gson.fromJson(roleInfo, Role.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // A null role from bad JSON is caught here with a toast. In these early exits the host
        // receives no submitFail.
        if (!checkRoleInfoParam(role)) {
            return;
        }

        // Online time is measured from when the login UI was last opened. For example, opened at
        // 10,000 ms and submitted at 70,000 ms gives 60,000.
        role.setOnlineTime(System.currentTimeMillis() - loginTime);

        // Kept globally as JSON, online time included, before the upload starts. It stays stored
        // even if the upload later fails.
        SdkConstant.GAME_ROLE_INFO_JSON = gson.toJson(role);

        NetworkApi.getInstance().upRole(role)
                .enqueue(new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        submitSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        submitFail(msg);
                    }
                });
    }

    /**
     * 初始化浮标位置
     *
     * @param floatInitX
     * @param floatInitY
     */
    public void setFloatInitXY(int floatInitX, int floatInitY) {
        // Only stores the coordinates in SdkConstant; nothing here redraws an existing float view.
        SdkConstant.floatInitX = floatInitX;
        SdkConstant.floatInitY = floatInitY;
    }

    /**
     * 打开登陆界面
     *
     * @param isSwitch 为true或正在切换小号时type为0，否则为1
     */
    public void showLogin(Context context, boolean isSwitch) {
        //校验是否可以调用
        if (!checkCallOk(true)) {
            return;
        }
        // Debounce: a call within 500 ms of the previous opening is ignored silently.
        if (System.currentTimeMillis() - loginTime < 500) {
            return;
        }
        // Type 0 is used when a sub-account switch is pending or requested, and 1 otherwise. For
        // example, isSwitch false with the flag false gives 1.
        boolean typeZero = SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT || isSwitch;
        // Reset so that the coming login can notify the host again.
        isNotifyLogin = false;
        loginTime = System.currentTimeMillis();

        DLIntent intent = new DLIntent("com.evnetix.sdkcore", UserActivity.class);
        intent.putExtra("type", typeZero ? 0 : 1);

        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * Must be called before any other entry point. It sets the context that checkCallOk requires,
     * prepares the environment and exception handler, then starts the native layer whose success
     * leads to startUp.
     */
    public void init(Context context, Class sdkHostApiCls) {

        mContext = context;
        mSdkHostApiCls = sdkHostApiCls;

        initEnvironment();

        PunkUnionApplicationExceptionHandler.getInstance().init();

        //初始化原生层
        nativeInit(false);
    }

    /**
     * 调用init
     *
     * @param secondSoInit 是否是第二套
     */
    private void nativeInit(final boolean secondSoInit) {
        EventManager.getInstance().startEvent(EventManager.EVENT_INIT, null);
        // Both outcomes are posted to the main thread through mHandler before startUp or initError
        // runs.
        SdkNativeApi.init(mContext.getApplicationContext(), 2, secondSoInit, new NativeListener() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startUp(secondSoInit);
                    }
                });
            }

            @Override
            public void onFail(final int errCode, final String errMsg) {
                // Cleared so the guarded entry points keep refusing calls after a native failure.
                initSuccess = false;
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initError(String.valueOf(errCode), errMsg);
                    }
                });
            }
        });
    }

    public Activity getMainActivity() {
        if (mContext != null) {
            // Casts whatever context init or setContext stored. It returns null only when no
            // context has been set.
            return (Activity) mContext;
        }

        return null;
    }

    //初始化sdk运行环境
    private void initEnvironment() {
        //初始化支付
        PunkPayApi.getInstance().init();

        //初始化手机信息
        PhoneInfoMap.getInstance();

        //启动核心service
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", SdkCoreService.class);
        // The core service is started inside the plugin package through the plugin manager.
        DLPluginManager.getInstance(mContext).startPluginService(mContext, intent);
    }

    /**
     * @param isSecondInit 是否是第二套SO的初始化,只有总开关为2时才需要进行两次init
     */
    private void startUp(final boolean isSecondInit) {

        // Counts this install or open in the native layer and sends that count with the startup
        // request.
        int install = SdkNative.addInstallOpenCnt(mContext);

        NetworkApi.getInstance().startUp(install)
                .enqueue(new BaseServerCallback<SdkStartUp>() {

                    @Override
                    public void onSuccess(SdkStartUp object, String msg) {

                        if (object != null) {

                            // The response fills the global configuration used by login, the float
                            // view and the heartbeat. A float_status of 1 later makes
                            // showFloatView return without showing anything.
                            heart_time = object.getHb_time();
                            SdkConstant.userToken = object.getUser_token();
                            SdkConstant.thirdLoginInfoList = object.getOauth_list();
                            SdkConstant.auto_login = object.getAuto_login();
                            SdkConstant.floatStatus = object.getFloat_status();// 1隐藏浮标
                            SdkConstant.touristShow = object.getTourist_show();
                            SdkConstant.mobileTokenInUse = false;

                            UpInfo upInfo = object.getUp_info();

                            //判断是否需要执行第二套so，如果需要的话

                            if (2 == object.getToggle()
                                    && !isSecondInit) {

                                //将两套SO的相关信息进行重置
                                SdkNative.resetInstall(mContext);
                                // With toggle 2 on the first pass, the native counters are reset
                                // and native init runs again for the second set. That pass calls
                                // startUp(true), which skips this branch and reports the result,
                                // so the host hears init only once.
                                nativeInit(true);
                                // The second start-up reports the init.
                                return;
                            }

                            // Update status 1 with a URL opens the link in whatever app handles
                            // ACTION_VIEW. A missing handler is only logged, and init still
                            // completes.
                            if (upInfo != null && 1 == upInfo.getUp_status()
                                    && !TextUtils.isEmpty(upInfo.getUrl())) {
                                try {
                                    ToastUtils.showLong("游戏有更新，请下载后安装");

                                    Intent appDownload = new Intent();
                                    appDownload.setAction(Intent.ACTION_VIEW);
                                    Uri url = Uri.parse(upInfo.getUrl());
                                    appDownload.setData(url);
                                    getContext().startActivity(appDownload);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The first-of-day check is read before updateLastInitTime, or it
                            // could not see the first init. The crash log is uploaded only on that
                            // first init.
                            boolean firstInitToday = LocalApi.getInstance().isFirstInitToday();
                            LocalApi.getInstance().updateLastInitTime();
                            if (firstInitToday) {
                                stateDailyLog();
                            }
                            // The flag is set before the host is notified, so calls made from its
                            // initSuccess callback pass checkCallOk.
                            initSuccess = true;
                            initSuccess("200", "初始化成功！");
                        } else {
                            // A successful response with no body is treated as an init failure.
                            initError("-1", "初始化失败");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        initError(code + "", msg);
                    }
                });
    }

    public static void onlineLogStart() {
        // Heartbeat polling starts only when the server supplied a positive interval.
        if (heart_time > 0)
            OnlineLogUtils.startPollingService(getInstance().getContext(), heart_time);
    }

    public static void onlineLogClose() {
        OnlineLogUtils.stopPollingService(getInstance().getContext());
    }

    public void startOnlineLog(HeartBeatServerCallback baseServerCallback) {
        // Sends one heartbeat request with the caller's callback.
        NetworkApi.getInstance().onlineLog().enqueue(baseServerCallback);
    }

    /**
     * 用户登陆
     *
     * @param mem
     * @param baseServerCallback
     */
    public void login(Mem mem, BaseServerCallback baseServerCallback) {
        // Only the start of the login event is recorded here. notifyGameLoginResult or loginError
        // records its end.
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGIN, null);
        NetworkApi.getInstance().login(mem)
                .enqueue(baseServerCallback);
    }

    public void regOne(BaseServerCallback<User> baseServerCallback) {
        // This and the following network wrappers only build the request and enqueue it. All
        // result handling belongs to the caller's callback.
        NetworkApi.getInstance().regOne()
                .enqueue(baseServerCallback);
    }

    /**
     * 用户注册
     *
     * @param memerObj
     * @param callBack
     */
    public void reg(Mem memerObj, BaseServerCallback callBack) {
        NetworkApi.getInstance().reg(memerObj)
                .enqueue(callBack);
    }

    /**
     * 发送验证码
     *
     * @param smses
     * @param callBack
     */
    public void send(Sms smses, BaseServerCallback callBack) {
        NetworkApi.getInstance().send(smses)
                .enqueue(callBack);
    }

    public void regm(Sms sms, Mem mem, BaseServerCallback callBack) {
        NetworkApi.getInstance().regm(sms, mem)
                .enqueue(callBack);
    }

    public void loginm(Sms sms, BaseServerCallback callBack) {
        NetworkApi.getInstance().loginm(sms)
                .enqueue(callBack);
    }


    public void loginOauth(Oauth oauth, BaseServerCallback callBack) {
        NetworkApi.getInstance().loginOauth(oauth)
                .enqueue(callBack);
    }

    public void bindThirdPlatform(BindPlatformBean bindPlatformBean, BaseServerCallback callBack) {
        NetworkApi.getInstance().bindThirdPlatform(bindPlatformBean)
                .enqueue(callBack);
    }

    public void loginPhone(String ticket, String randoms, String transactionId, BaseServerCallback callBack) {
        NetworkApi.getInstance().loginPhone(ticket, randoms, transactionId)
                .enqueue(callBack);
    }

    public void getUserDetail(BaseServerCallback callBack) {
        NetworkApi.getInstance().getUserDetail().enqueue(callBack);
    }

    public void loginByToken(BaseServerCallback callBack) {
        NetworkApi.getInstance().loginByToken().enqueue(callBack);
    }

    public void upRole(Role role, BaseServerCallback serverCallback) {
        NetworkApi.getInstance().upRole(role).enqueue(serverCallback);
    }

    public void queryOrder(String orderId, BaseServerCallback<QueryOrder> serverCallback) {
        NetworkApi.getInstance().queryOrder(orderId).enqueue(serverCallback);
    }

    /**
     * 发送修改密码验证码
     *
     * @param phone
     * @param baseServerCallback
     */
    public void passwordSendSms(String phone, final BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().passwordSendSms(phone).enqueue(baseServerCallback);
    }

    /**
     * 校验验证码
     */
    public void passwordSmsVerify(String phone, String smsCode, final BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().passwordSmsVerify(phone, smsCode).enqueue(baseServerCallback);
    }

    /**
     * 重置密码
     */
    public void resetPassword(Mem mem, String cryptoPass, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().resetPassword(mem, cryptoPass).enqueue(baseServerCallback);
    }

    public void getAccountList(BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().getAccountList().enqueue(baseServerCallback);
    }

    public void addAccount(String credential, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().addAccount(credential).enqueue(baseServerCallback);
    }

    public void switchAccount(String memId, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().switchAccount(memId).enqueue(baseServerCallback);
    }

    public void customerService(BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().customerService().enqueue(baseServerCallback);
    }

    /**
     * 上传异常日志
     */
    private static void stateDailyLog() {
        // Runs on its own thread, and an empty log sends nothing. The log is cleared only after
        // the upload succeeds, so a failed upload is sent again on a later day's first init.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String log = LocalApi.getInstance().getUncaughtExceptionLog();
                if (TextUtils.isEmpty(log)) {
                    return;
                }
                NetworkApi.getInstance().uploadErrorLog(log).enqueue(new LogServerCallback() {
                    @Override
                    public void onSuccess(Object object, String msg) {
                        LocalApi.getInstance().clearExceptionLog();
                    }
                });
            }
        }).start();
    }

    private void initSuccess(String code, String msg) {
        // Both init outcomes close the init event and then forward the code and message to the
        // host by method name.
        EventManager.getInstance().endEvent(EventManager.EVENT_INIT, true, msg);
        ReflectUtils.reflect(mSdkHostApiCls).method("initSuccess", code, msg);
    }

    private void initError(String code, String msg) {
        EventManager.getInstance().endEvent(EventManager.EVENT_INIT, false, msg);
        ReflectUtils.reflect(mSdkHostApiCls).method("initError", code, msg);
    }

    public void showFloatView() {
        // 隐藏浮标
        if (1 == SdkConstant.floatStatus)
            return;
        getAttachViewController().showFloatView();
    }

    public void removeNoticeView() {
        // Checks the field rather than calling the getter, so hiding never creates a controller
        // that was never shown.
        if (noticeViewController != null)
            getNoticeViewController().hideFloatView();
    }

    public void showNoticeView(String title, String content) {
        getNoticeViewController().showFloatView(title, content);
    }

    public void removeFloatView() {
        // Same guard as removeNoticeView: no controller is created just to hide it.
        if (attachViewController != null)
            getAttachViewController().hideFloatView();
    }

    public void openUcenter() {
        // Does nothing when no user is logged in.
        if (LoginControl.isLogin()) {//是否登陆
            getAttachViewController().showFloatMenuActivity();
        }
    }

    /**
     * 获取当前的横竖屏样式
     */
    private int screenOrientation = 0;
    public void setScreenOrientation(int screenOrientation) {
        LogUtils.d("orientation = " + screenOrientation);

        this.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {

        return screenOrientation;
    }

    /**
     * Shutdown order: stop the heartbeat, let the float view clean up, drop queued main-thread
     * tasks such as the delayed float display, then exit the process after 2 s on a background
     * thread. An interrupt only makes the exit come sooner.
     */
    public void recycle() {
        onlineLogClose();
        getAttachViewController().cleanUpBeforeDestroy();
        mHandler.removeCallbacksAndMessages(null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                System.exit(0);
            }
        }).start();
    }

    public void logout() {
        //校验是否可以调用
        if (!checkCallOk(true)) {
            return;
        }
        // Only a normal logout starts the logout event; the callbacks in logoutExecute end it.
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGOUT, null);
        logoutExecute(TYPE_NORMAL_LOGOUT);
    }

    public void switchAccount() {
        if (!checkCallOk(true)) {
            return;
        }
        logoutExecute(TYPE_SWITCH_ACCOUNT);
    }

    /**
     * Common logout path for every type. The cleanup at the top runs even when no user is logged
     * in, and in that case the host gets logoutError with -1000.
     */
    public void logoutExecute(final int type) {
        LogUtils.e("logoutExecute");
        onlineLogClose();
        isNotifyLogin = false;
        removeNoticeView();
        if (!LoginControl.isLogin()) {//是否登录
            ReflectUtils.reflect(mSdkHostApiCls).method("logoutError", type, "-1000", "尚未登陆");
            return;
        }

        // A token-invalid logout makes no server request: the local login and phone_token are
        // cleared and success is reported at once.
        if (type == TYPE_TOKEN_INVALID) {
            LoginControl.clearLogin();
            SPUtils.getInstance().put("phone_token", "");
            LogUtils.d("logcat: phoneToken = " + SPUtils.getInstance().getString("phone_token", ""));
            ReflectUtils.reflect(mSdkHostApiCls).method("logoutSuccess", type, "200", "退出成功");
            return;
        }

        // Local state is cleared only after the server confirms. On error the user stays logged in
        // and the host receives the server's code and message.
        NetworkApi.getInstance().logout()
                .enqueue(new BaseServerCallback<Notice>() {

                    @Override
                    public void onSuccess(Notice object, String msg) {
                        LoginControl.clearLogin();
                        SPUtils.getInstance().put("phone_token", "");
                        removeFloatView();
                        ReflectUtils.reflect(mSdkHostApiCls).method("logoutSuccess", type, "200", "退出成功");

                        EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, true, null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ReflectUtils.reflect(mSdkHostApiCls).method("logoutError", type, String.valueOf(code), msg);
                        EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, false, "code=" + code + "_msg=" + msg);
                    }
                });
    }

    public User getUser() {
        return user;
    }

    /**
     * Set by loginSuccess(String, String, User). selectAccountLoginSuccess, auth,
     * notifyGameLoginResult and loginSuccess(InnerAuthInfo) read or change it and expect it to be
     * set already.
     */
    private User user;

    /**
     * Points the current user at another account by replacing its id and token, then saves the new
     * token the same way a login does.
     */
    public void selectAccountLoginSuccess(String mem_id, String user_token) {
        LogUtils.d("selectAccountLogin_before_mem_id", user.mem_id);
        LogUtils.d("selectAccountLogin_before_user_token", user.user_token);
        user.mem_id = mem_id;
        user.user_token = user_token;
        LogUtils.d("selectAccountLogin_after_mem_id", user.mem_id);
        LogUtils.d("selectAccountLogin_after_user_token", user.user_token);
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
    }

    /**
     * Entry point after a successful login request. The token is saved before any page or
     * notification. Saved credentials are refreshed by delete-then-save, so an existing name gets
     * the new password.
     */
    public void loginSuccess(final String username, final String password, User user) {
        this.user = user;
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
        SdkConstant.auto_login = SdkStartUp.AUTO_LOGIN_NO;
        if (!TextUtils.isEmpty(username)) {//保存用户的登录账号和密码信息
            if (!UserLoginInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(username)) {
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password);
            } else {
                UserLoginInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(username);
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password);
            }
        }
        getInstance().setFloatInfo(user.float_point);
        getInstance().setNotice(user.notice);
        // A pending sub-account switch is consumed here and skips the account page. Otherwise a
        // non-empty account_url opens that page and returns without reaching auth().
        if (SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT) {
            SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        } else {
            if (!TextUtils.isEmpty(user.account_url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", user.account_url);
                bundle.putBoolean("forbid_back_close", true);
                getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
                return;
            }
        }
        auth();
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    public void openCustomer(CustomerServiceInfo customerServiceInfo) {
        openCustomer(customerServiceInfo, null);
    }

    public void openCustomer(CustomerServiceInfo customerServiceInfo, String phone) {
        // Builds base?mobile=<phone>&uid=<device id>&from=<app name>. When phone is empty the
        // mobile part is left out, giving base?uid=<device id>&from=<app name>.
        StringBuilder sb = new StringBuilder(customerServiceInfo.getCustomer_url());
        sb.append("?");
        if (!TextUtils.isEmpty(phone)) {
            sb.append("mobile=");
            sb.append(phone);
            sb.append("&");
        }
        sb.append("uid=");
        sb.append(PunkPhoneUtil.getDeviceId());
        sb.append("&from=");
        sb.append(getAppName());

        Bundle b = new Bundle();
        b.putString("url", sb.toString());
        b.putBoolean("forbid_back_close", false);
        getInstance().startPluginActivity(FloatMenuWebActivity.class, b);
    }

    private void auth() {
        // The game is notified directly when there is no auth info, no page URL, or status 2.
        // Otherwise the verification page opens with back-close disabled, and the notification
        // waits for a later loginSuccess(InnerAuthInfo).
        if (user.auth_info == null
                || TextUtils.isEmpty(user.url)
                || user.auth_info.getStatus() == 2) {
            notifyGameLoginResult();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", user.url);
            bundle.putBoolean("forbid_back_close", true);
            getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
        }
    }

    private void notifyGameLoginResult() {
        // Runs once per login because of isNotifyLogin. It starts the heartbeat, sends the host
        // the login result as JSON with isAuthentication true only when is_auth is 2, ends the
        // login event, and shows the float view 500 ms later on the main thread.
        if (isNotifyLogin) return;
        onlineLogStart();
        LogincallBack logincallBack = new LogincallBack(user.mem_id, user.uid, user.cp_user_token);
        if (user.auth_info != null) {
            logincallBack.authInfo.isAuthentication = (user.auth_info.getIs_auth() == 2);
            logincallBack.authInfo.realname = user.auth_info.getRealName();
            logincallBack.authInfo.idNumber = user.auth_info.getId_card();
            logincallBack.authInfo.birthday = user.auth_info.getBirthday();
        }
        ReflectUtils.reflect(mSdkHostApiCls).method("loginSuccess", new Gson().toJson(logincallBack));

        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, true, new Gson().toJson(new Mem(user.mem_id, user.user_token)));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                showFloatView();
            }
        }, 500);
        isNotifyLogin = true;
    }

    public void loginSuccess(InnerAuthInfo info) {
        // Completes a login that stopped at the verification page. A null info keeps the existing
        // auth info.
        if (info != null) user.auth_info = info;
        notifyGameLoginResult();
    }

    public void loginError(int code, String msg) {

        // The host is told first, then the event is closed, then the flag is reset and both
        // overlay views are hidden.
        ReflectUtils.reflect(mSdkHostApiCls).method("loginError", code, msg);

        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, false, new StringBuffer("code=").append(code).append("msg=").append(msg).toString());

        isNotifyLogin = false;
        removeFloatView();
        removeNoticeView();
    }

    public void paymentSuccess(String orderId, float productPrice) {

        // A bind-mobile URL stored by pay() opens a closable web page whether or not the host is
        // notified below.
        if (!TextUtils.isEmpty(SdkConstant.bind_mobile_url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", SdkConstant.bind_mobile_url);
            bundle.putBoolean("forbid_back_close", false);
            getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
        }
        if (paying)
            ReflectUtils.reflect(mSdkHostApiCls).method("paymentSuccess", orderId, productPrice);
        paying = false;
    }

    public void getUserAgreement(final Context context) {
        // Also replaces the manager's shared context with the one given. The agreement title and
        // HTML are shown in a web view, and request failures are ignored.
        getInstance().setContext(context);
        NetworkApi.getInstance().getUserAgreement()
                .enqueue(new BaseServerCallback<AgreementBean>() {
                    @Override
                    public void onSuccess(AgreementBean object, String msg) {
                        String post_title = object.getPost_title();
                        String post_content = object.getPost_content();
                        DLIntent intent = new DLIntent("com.evnetix.sdkcore", WebViewActivity.class);
                        intent.putExtra("title", post_title);
                        intent.putExtra("htmlText", post_content);
                        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    public void paymentError(int code, String msg, float productPrice) {
        // Reports only while a payment is in progress, then clears the flag, so a second error for
        // the same attempt is dropped.
        if (paying)
            ReflectUtils.reflect(mSdkHostApiCls).method("paymentError", code, msg, productPrice);
        paying = false;
    }

    private void submitSuccess() {
        ReflectUtils.reflect(mSdkHostApiCls).method("submitSuccess");
    }

    private void submitFail(String msg) {
        ReflectUtils.reflect(mSdkHostApiCls).method("submitFail", msg);
    }

    public void applyPermission(String permissionTitle, String[] permissions, PluginPermissionUtils.FullCallback fullCallback) {
        // Permission requests go through the host, which receives the title, the permission list
        // and the callback by reflection.
        ReflectUtils.reflect(mSdkHostApiCls).method("applyPermission", permissionTitle, permissions, fullCallback);
    }

    public DLPluginPackage getDLPluginPackage() {
        // Looks up the loaded plugin package that all these activities and the core service are
        // started in.
        return DLPluginManager.getInstance(mContext).getPackage("com.evnetix.sdkcore");
    }

    /**
     * 开启插件的activity
     *
     * @param pluginActivity
     */
    public void startPluginActivity(Class pluginActivity) {
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", pluginActivity);

        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
    }

    public void startPluginActivity(Class pluginActivity, Map<String, String> params) {

        DLIntent intent = new DLIntent("com.evnetix.sdkcore", pluginActivity);

        // A null map falls back to the plain overload; otherwise every entry becomes a string
        // extra.
        if (params == null) {
            startPluginActivity(pluginActivity);
            return;
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
    }

    public void startPluginActivity(Class pluginActivity, Bundle bundle) {

        DLIntent intent = new DLIntent("com.evnetix.sdkcore", pluginActivity);

        // A null bundle falls back to the plain overload; otherwise all of its extras are copied
        // onto the intent.
        if (bundle == null) {
            this.startPluginActivity(pluginActivity);
            return;
        }

        intent.putExtras(bundle);

        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
    }

    public void startPluginActivityForResult(Class pluginActivity, int requestCode) {
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", pluginActivity);

        DLPluginManager.getInstance(mContext).startPluginActivityForResult(mContext, intent, requestCode);
    }

    /**
     * 校验角色参数
     *
     * @param role
     * @return
     */
    private boolean checkRoleInfoParam(Role role) {
        // Checks run in order and stop at the first failure with a toast. The event must be
        // positive, ids and names must be non-null, and level and vip must be non-negative, so 0
        // is accepted for both.
        if (role == null) {
            Toast.makeText(mContext, "角色信息不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getEvent() <= 0) {
            Toast.makeText(mContext, "角色上传类型不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getServer_id() == null) {
            Toast.makeText(mContext, "游戏服务器id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getServer_name() == null) {
            Toast.makeText(mContext, "游戏服务器名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getRole_id() == null) {
            Toast.makeText(mContext, "玩家角色id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getRole_name() == null) {
            Toast.makeText(mContext, "玩家角色名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getRole_level() < 0) {
            Toast.makeText(mContext, "玩家角色等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (role.getRole_vip() < 0) {
            Toast.makeText(mContext, "玩家vip等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验是否可以进行SDK方法调用
     *
     * @param showToast
     * @return
     */
    private boolean checkCallOk(boolean showToast) {
        // No context means init was never called, and that throws. A finished but failed init is
        // only refused, with a toast when showToast is true.
        if (mContext == null) {
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");
        } else if (showToast) {
            if (!initSuccess) {
                ToastUtils.showShort("初始化失败，请重新打开应用");
                return false;
            }
        }
        return true;
    }

    public AttachViewController getAttachViewController() {
        // Created lazily on first use and kept for the rest of the manager's life.
        if (attachViewController == null) {
            attachViewController = new AttachViewController();
        }

        return attachViewController;
    }

    public NoticeViewController getNoticeViewController() {
        if (noticeViewController == null)
            noticeViewController = new NoticeViewController();

        return noticeViewController;
    }

    public void runUiThread(Runnable runnable) {
        // Always posts to the main looper, so the task runs later even when called from the main
        // thread.
        mHandler.post(runnable);
    }

    public void exitGame() {
    }

    public String getAppName() {
        String app_name = "安卓游戏";
        // Any exception keeps the fixed default, for example when no context is set (null
        // activity) or the context is not an Activity. Otherwise the prefix is followed by the
        // app's label.
        try {
            app_name = "安卓游戏-" + getInstance().getMainActivity().getApplicationInfo().loadLabel(getInstance().getMainActivity().getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_name;
    }
}
