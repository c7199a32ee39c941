package com.evnetix.sdkcore.domain;

import com.evnetix.sdkcore.domain.pojo.AgreementBean;
import com.evnetix.sdkcore.domain.pojo.CustomerServiceInfo;
import com.evnetix.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.FindPasswordInfo;
import com.evnetix.sdkcore.domain.pojo.HeartbeatResult;
import com.evnetix.sdkcore.domain.pojo.Notice;
import com.evnetix.sdkcore.domain.pojo.OrderInfo;
import com.evnetix.sdkcore.domain.pojo.PayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.domain.pojo.SdkStartUp;
import com.evnetix.sdkcore.domain.pojo.SelectAccountInfoList;
import com.evnetix.sdkcore.domain.pojo.SwitchAccountInfo;
import com.evnetix.sdkcore.domain.pojo.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 抽像化后台访问接口
 */
public interface ServerService {
    /**
     * 登录
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("v9/user/login")
    Call<Result<User>> login(@FieldMap Map<String, String> params);

    /**
     * 手机号登录
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("sdk/oauth/mobile/login")
    Call<Result<User>> loginPhone(@FieldMap Map<String, String> params);

    /**
     * token登录
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("v9/auto/token/login")
    Call<Result<User>> loginByToken(@FieldMap Map<String, String> params);

    /**
     * 用户注册
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("v9/user/reg")
    Call<Result<User>> reg(@FieldMap Map<String, String> params);

    /**
     * 退出登录
     * @param params 参数
     * @return 通知
     */
    @FormUrlEncoded
    @POST("v9/user/logout")
    Call<Result<Notice>> logout(@FieldMap Map<String, String> params);

    /**
     * 发送短信
     * @param params 参数
     * @return 结果
     */
    @FormUrlEncoded
    @POST("v9/sms/send")
    Call<Result> send(@FieldMap Map<String, String> params);

    /**
     * 获取支付页数据
     * @param params 参数
     * @return 支付页数据
     */
    @FormUrlEncoded
    @POST("v9/cpay/info")
    Call<Result<PayPageResultBean>> getPayPageData(@FieldMap Map<String, String> params);

    /**
     * 提交支付页，用于实际支付
     * @param params 参数
     * @return 支付结果
     */
    @FormUrlEncoded
    @POST("v9/cpay/post")
    Call<Result<FinalPayPageResultBean>> payPageResult(@FieldMap Map<String, String> params);

    /**
     * 登录
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("v9/user/loginm")
    Call<Result<User>> loginm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/regone")
    Call<Result<User>> regOne(@FieldMap Map<String, String> params);

    /**
     * 注册
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("v9/user/regm")
    Call<Result<User>> regm(@FieldMap Map<String, String> params);

    /**
     * 启动
     * @param params 参数
     * @param openCnt 打开次数
     * @return sdk startup
     */
    @FormUrlEncoded
    @POST("v9/app/startup")
    Call<Result<SdkStartUp>> startup(@FieldMap Map<String, String> params,@Field("open_cnt") int openCnt);

    /**
     * 预下单
     * @param params 参数
     * @return order info
     */
    @FormUrlEncoded
    @POST("v9/pay/preorder")
    Call<Result<OrderInfo>> preorder(@FieldMap Map<String, String> params);

    /**
     * 查单
     * @param params 参数
     * @return order info
     */
    @FormUrlEncoded
    @POST("v9/order/query")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, String> params);

    /**
     * 获取插件列表
     * @param params 参数
     * @return string
     */
    @FormUrlEncoded
    @POST("v9/app/getPluginList")
    Call<Result<String>> getPluginList(@FieldMap Map<String, String> params);

    /**
     * 自动心跳
     * @param params 参数
     * @return 心跳结果
     */
    @FormUrlEncoded
    @POST("v9/app/heartbeat")
    Call<Result<HeartbeatResult>> onlineLog(@FieldMap Map<String, String> params);

    /**
     *  切换账号
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/change")
    Call<Result<SwitchAccountInfo>> switchAccount(@FieldMap Map<String, String> params);

    /**
     * 事件打点
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("v9/app/event")
    Call<Result<Object>> event(@FieldMap Map<String, String> params);

    /**
     * 获取客服信息
     * @param params 参数
     * @return 客服信息
     */
    @FormUrlEncoded
    @POST("help/index")
    Call<Result<CustomerServiceInfo>> customerService(@FieldMap Map<String, String> params);

    /**
     * 获取用户协议
     */
    @FormUrlEncoded
    @POST("v9/user/agreement")
    Call<Result<AgreementBean>> getUserAgreement(@FieldMap Map<String, String> params);

    /**
     * 获取用户个人信息
     */
    @FormUrlEncoded
    @POST("v9/user/detail")
    Call<Result<User>> getUserDetail(@FieldMap Map<String, String> params);


    /**
     * 角色升级通知
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("v9/user/uprole")
    Call<Result> upRole(@FieldMap Map<String, String> params);

    /**
     * 密码找回-发送短信
     */
    @FormUrlEncoded
    @POST("v9/password/send_sms")
    Call<Result> passwordSendSms(@FieldMap Map<String, String> params);

    /**
     * 密码找回-账号验证
     */
    @FormUrlEncoded
    @POST("v9/find/pwd/usernames")
    Call<Result<FindPasswordInfo>> passwordSmsVerify(@FieldMap Map<String, String> params);

    /**
     * 密码找回-重置密码
     */
    @FormUrlEncoded
    @POST("v9/find/pwd/reset")
    Call<Result> resetPassword(@FieldMap Map<String, String> params);

    /**
     * oauth登录
     */
    @FormUrlEncoded
    @POST("v9/user/loginoauth")
    Call<Result<User>> loginOauth(@FieldMap Map<String, String> params);

    /**
     * 微信账号绑定
     */
    @FormUrlEncoded
    @POST("wechat/wx/code_bind")
    Call<Result> bindThirdPlatform(@FieldMap Map<String, String> params);

    /**
     * 本地异常日志上报
     */
    @FormUrlEncoded
    @POST("v9/app/crash")
    Call<Result<Object>> uploadErrorLog(@FieldMap Map<String, String> params);
    /**
     * 获取账号列表
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/list")
    Call<Result<SelectAccountInfoList>> getAccountList(@FieldMap Map<String, String> params);

    /**
     * 添加账号
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/add")
    Call<Result> addAccount(@FieldMap Map<String, String> params);
}
