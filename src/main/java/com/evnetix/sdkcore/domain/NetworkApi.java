/*
 * Builds one Retrofit client for the SDK server and wraps each server endpoint in a method that
 * returns an unexecuted Call, which the caller then enqueues or executes. Every request map starts
 * from the device fields of PhoneInfoMap. Each method then adds its own fields, either by hand or
 * through mergeParam, which flattens request objects with MapUtil. The single instance is created
 * on the first getInstance call. Its constructor reads BASE_URL only then, so later changes to
 * that field do not reach the client, and it also records the URL in SharedPreferences.
 */
package com.evnetix.sdkcore.domain;

import com.blankj.utilcode.util.SPUtils;
import com.evnetix.sdkcore.domain.pojo.AgreementBean;
import com.evnetix.sdkcore.domain.pojo.BindPlatformBean;
import com.evnetix.sdkcore.domain.pojo.CustomerServiceInfo;
import com.evnetix.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.FindPasswordInfo;
import com.evnetix.sdkcore.domain.pojo.HeartbeatResult;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.domain.pojo.Notice;
import com.evnetix.sdkcore.domain.pojo.Oauth;
import com.evnetix.sdkcore.domain.pojo.Order;
import com.evnetix.sdkcore.domain.pojo.OrderInfo;
import com.evnetix.sdkcore.domain.pojo.PayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.domain.pojo.Role;
import com.evnetix.sdkcore.domain.pojo.SdkStartUp;
import com.evnetix.sdkcore.domain.pojo.SelectAccountInfoList;
import com.evnetix.sdkcore.domain.pojo.Sms;
import com.evnetix.sdkcore.domain.pojo.SwitchAccountInfo;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.ui.floatview.util.JsonHolder;
import com.evnetix.sdkcore.util.Event;
import com.evnetix.sdkcore.util.HttpClientUtils;
import com.evnetix.sdkcore.util.MapUtil;
import com.evnetix.sdkcore.util.PhoneInfoMap;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApi {

    /**
     * Key and preferences file name under which the constructor stores the server URL.
     */
    private static final String KEY_PLUGIN_UPDATE_API = "KEY_PLUGIN_UPDATE_API";
    private static final String SP_PLUGIN_UPDATE_API = "SP_PLUGIN_UPDATE_API";

    private final ServerService serverService;

    /**
     * Read once by the constructor, so a different server must be assigned here before the first
     * getInstance call to take effect.
     */
    public static String BASE_URL = "https://sdk.gameapi.example/";

    /**
     * Only read by getFloatApi; it stays empty unless something assigns this public field.
     */
    public static String floatUrl = "";

    /**
     * Returns the current BASE_URL, which can differ from the URL the client was built with if the
     * field changed after construction.
     */
    public String getServerUrl() {

        return BASE_URL;
    }

    /**
     * The JVM initializes this holder, and so runs the constructor, once and lazily on the first
     * getInstance call, with class-initialization locking covering concurrent callers.
     */
    private static class SingletonHolder {
        private static final NetworkApi instance = new NetworkApi();
    }

    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    private NetworkApi() {
        String serverUrl = getServerUrl();
        // The client shares the SDK's HTTP client and parses response bodies into the Result types
        // with the SDK's own Gson parser.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(HttpClientUtils.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.getInstance().getJsonParser()))
                .build();
        serverService = retrofit.create(ServerService.class);

        // The true argument makes SPUtils commit synchronously rather than apply, so the URL is
        // written before the constructor returns.
        SPUtils.getInstance(SP_PLUGIN_UPDATE_API).put(KEY_PLUGIN_UPDATE_API, serverUrl, true);
    }

    /**
     * 启动
     */
    public Call<Result<SdkStartUp>> startUp(int type) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        // The type argument travels as a separate parameter of the startup call, not inside the
        // device map.
        return serverService.startup(data, type);
    }

    /**
     * 错误日志
     */
    public Call<Result<Object>> uploadErrorLog(String crashMsg) {
        // Copied into a TreeMap, so the two crash keys go into a sorted map of this call's own
        // rather than into the map getPhoneInfo returns.
        Map<String, String> currentPhoneInfo = new TreeMap<>(PhoneInfoMap.getInstance().getPhoneInfo());
        currentPhoneInfo.put("crash-active", "activity");
        currentPhoneInfo.put("crash-msg", crashMsg);
        return serverService.uploadErrorLog(currentPhoneInfo);
    }

    /**
     * 心跳上报
     */
    public Call<Result<HeartbeatResult>> onlineLog() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.onlineLog(data);
    }

    /**
     * 事件
     */
    public Call<Result<Object>> event(Event event) {
        // Event fields come from getEventInfo rather than getPhoneInfo and are copied into a
        // key-sorted TreeMap before sending.
        TreeMap<String, String> eventData = new TreeMap<>(PhoneInfoMap.getInstance().getEventInfo(event));
        return serverService.event(eventData);
    }

    /**
     * 获取插件
     */
    public Call<Result<String>> getPluginList() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.getPluginList(data);
    }

    /**
     * 获取游客账号信息
     */
    public Call<Result<User>> regOne() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.regOne(data);
    }

    /**
     * 游客账号绑定用户名、密码
     */
    public Call<Result<User>> reg(Mem mem) {
        Map<String, String> data = mergeParam(mem);
        return serverService.reg(data);
    }

    /**
     * 游客账号绑定手机号
     */
    public Call<Result<User>> regm(Sms sms, Mem mem) {
        Map<String, String> data = mergeParam(sms, mem);
        return serverService.regm(data);
    }

    /**
     * 登录(用户名和密码)
     */
    public Call<Result<User>> login(Mem mem) {
        Map<String, String> data = mergeParam(mem);
        return serverService.login(data);
    }

    /**
     * 登录(手机号、验证码)
     */
    public Call<Result<User>> loginm(Sms sms) {
        Map<String, String> data = mergeParam(sms);
        return serverService.loginm(data);
    }

    /**
     * 发送短信验证码
     */
    public Call<Result> send(Sms sms) {
        Map<String, String> data = mergeParam(sms);
        return serverService.send(data);
    }

    /**
     * 注销
     */
    public Call<Result<Notice>> logout() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.logout(data);
    }

    /**
     * 第三方登录
     */
    public Call<Result<User>> loginOauth(Oauth oauth) {
        Map<String, String> data = mergeParam(oauth);
        return serverService.loginOauth(data);
    }

    /**
     * 绑定第三方平台
     */
    public Call<Result> bindThirdPlatform(BindPlatformBean bindPlatformBean) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        // These puts run after the device fields are loaded, so any device field with the same key
        // is overwritten by the bean's value.
        data.put("from", bindPlatformBean.getForm());
        data.put("wx_app_id", bindPlatformBean.getAppId());
        data.put("openid", bindPlatformBean.getOpenId());
        data.put("access_token", bindPlatformBean.getAccessToken());
        data.put("nickname", bindPlatformBean.getNickname());
        data.put("avatar", bindPlatformBean.getHeadImage());
        data.put("expires_in", bindPlatformBean.getExpiredIn());
        data.put("reg_code", bindPlatformBean.getRegCode());
        return serverService.bindThirdPlatform(data);
    }

    /**
     * 手机号一键登录
     */
    public Call<Result<User>> loginPhone(String seqId, String token, String operator) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        data.put("seq_id", seqId);
        // The token is sent under the key tag.
        data.put("tag", token);
        data.put("operator", operator);
        return serverService.loginPhone(data);
    }


    /**
     * 获取用户信息、绑定信息
     */
    public Call<Result<User>> getUserDetail() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.getUserDetail(data);
    }

    /**
     * 使用token登录
     */
    public Call<Result<User>> loginByToken() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfoReplaceToken();
        return serverService.loginByToken(data);
    }

    /**
     * 上报角色
     */
    public Call<Result> upRole(Role role) {
        Map<String, String> data = mergeParam(role);
        return serverService.upRole(data);
    }

    /**
     * 预下单
     */
    public Call<Result<OrderInfo>> preorder(Order order, Role role) {
        Map<String, String> data = mergeParam(order, role);
        return serverService.preorder(data);
    }

    /**
     * 查单
     */
    public Call<Result<QueryOrder>> queryOrder(String orderId) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        // The order id goes under the order-order_id key; payPage and payPageResult use the same
        // key for it.
        data.put("order-order_id", orderId);
        return serverService.queryOrder(data);
    }

    /**
     * 获取订单详情
     */
    public Call<Result<PayPageResultBean>> payPage(String orderId, String payToken) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        data.put("order-order_id", orderId);
        data.put("pay_token", payToken);
        return serverService.getPayPageData(data);
    }


    /**
     * 获取订单详情付款结果前
     */
    public Call<Result<FinalPayPageResultBean>> payPageResult(String orderId, String payToken, String payWay, String couponId) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        data.put("order-order_id", orderId);
        data.put("pay_token", payToken);
        data.put("payway", payWay);
        data.put("coupon_id", couponId);
        return serverService.payPageResult(data);
    }

    /**
     * 获取用户协议
     */
    public Call<Result<AgreementBean>> getUserAgreement() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.getUserAgreement(data);
    }

    /**
     * 找回密码发送验证码
     */
    public Call<Result> passwordSendSms(String mobile) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        // The mobile number is sent under men-username here, while passwordSmsVerify sends it as
        // sms-mobile.
        data.put("men-username", mobile);
        return serverService.passwordSendSms(data);
    }

    /**
     * 找回密码手机验证码是否相同
     */
    public Call<Result<FindPasswordInfo>> passwordSmsVerify(String mobile, String smsCode) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        data.put("sms-mobile", mobile);
        data.put("sms-code", smsCode);
        return serverService.passwordSmsVerify(data);
    }

    /**
     * 重置密码
     */
    public Call<Result> resetPassword(Mem mem, String verifyToken) {
        Map<String, String> data = mergeParam(mem);
        // Added after the merge, so verify_token wins over any same-named field produced from mem.
        data.put("verify_token", verifyToken);
        return serverService.resetPassword(data);
    }

    /**
     * 获取账号列表
     */
    public Call<Result<SelectAccountInfoList>> getAccountList() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.getAccountList(data);
    }

    /**
     * 添加账号
     */
    public Call<Result> addAccount(String nickName) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        data.put("nickname", nickName);
        return serverService.addAccount(data);
    }


    /**
     * 切换账号
     */
    public Call<Result<SwitchAccountInfo>> switchAccount(String mgMemId) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        data.put("mg_mem_id", mgMemId);
        return serverService.switchAccount(data);
    }

    /**
     * 获取客服数据
     */
    public Call<Result<CustomerServiceInfo>> customerService() {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.customerService(data);
    }


    /**
     * Starts from the device fields, then puts every entry of each object's MapUtil.format result
     * in argument order, so on a key clash the later source wins. In preorder(order, role), a role
     * field overwrites an order field of the same name, and both overwrite device fields. With no
     * objects only the device fields remain; the null check covers an explicit null array.
     */
    private Map<String, String> mergeParam(Object... objs) {
        Map<String, String> data = PhoneInfoMap.getInstance().getPhoneInfo();
        if (objs != null) {
            for (Object obj : objs) {
                data.putAll(MapUtil.format(obj));
            }
        }
        return data;
    }

    public String getFloatApi() {
        return floatUrl;
    }
}
