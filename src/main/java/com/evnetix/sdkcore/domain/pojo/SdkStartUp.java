/*
 * Holds start-up settings: a toggle, user token, agentgame tag, heartbeat interval, update info, a
 * list of OauthInfo entries, an auto-login flag, chat settings, two display flags and a
 * PromotionInfo. All fields are private with plain getters and setters and no checks. Until a
 * setter runs, auto_login is 1, float_status and tourist_show are 2, toggle and hb_time are 0, and
 * the objects and the list are null.
 */
package com.evnetix.sdkcore.domain.pojo;

import java.util.List;

/**
 * @title : 项目启动的参数
 */
public class SdkStartUp {
    /**
     * 是否开启
     * 1开启（首先判断强制开关，若打开强制登录则以本次调用所获取的数据为准）
     * -1关闭（当切换账号时会重新走登录流程，重新获取本字段）
     */
    private int toggle;
    /**
     * user_token
     */
    private String user_token;
    /**
     * 游戏代理的标识，用于后续网游接口回调标识
     */
    private String agentgame;
    /**
     * hb_time : 5 心跳间隔时长的频率，单位：分钟/m
     */
    private int hb_time;
    /**
     * 更新信息
     */
    private UpInfo up_info;
    /**
     * 社交授权列表
     */
    private List<OauthInfo> oauth_list;
    /**
     * 是否可以自动登录
     * 1否（默认值）
     * 2是
     */
    public static final int AUTO_LOGIN_NO = 1;
    public static final int AUTO_LOGIN_YES = 2;
    /**
     * Starts as AUTO_LOGIN_NO, so auto-login stays off unless 2 is set. Any other int is stored
     * unchanged and equals neither constant.
     */
    private int auto_login = AUTO_LOGIN_NO;
    /**
     * 聊天间隔参数
     */
    private ChatInfo chat_info;
    /**
     * 游客登录是否可以显示游客账号浮点数据
     * 1否
     * 2是（默认值）
     */
    private int float_status = 2;
    /**
     * 是否可以显示适用于游客质检和弹窗上点击）
     * 1不显示
     * 2显示（默认值）
     */
    private int tourist_show = 2;

    /**
     * 运营推广app游戏信息，
     * 可用于今日头条、友盟推广app经营数据统计
     *
     * 平台 1-今日头条 2-快手 3-热云 4-友盟 5-appsflyer
     */
    private PromotionInfo promotion;
    public int getToggle() {
        return toggle;
    }

    /**
     * toggle starts at 0, which is neither 1 nor -1, so a caller that tests only for 1 treats an
     * unset toggle as off.
     */
    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getAgentgame() {
        return agentgame;
    }

    public void setAgentgame(String agentgame) {
        this.agentgame = agentgame;
    }

    /**
     * Returns the interval in minutes exactly as set, so 5 means five minutes. It returns 0 if the
     * value was never set.
     */
    public int getHb_time() {
        return hb_time;
    }

    public void setHb_time(int hb_time) {
        this.hb_time = hb_time;
    }

    public UpInfo getUp_info() {
        return up_info;
    }

    public void setUp_info(UpInfo up_info) {
        this.up_info = up_info;
    }

    /**
     * Returns the stored list reference itself, or null when none was set, so check for null
     * before iterating.
     */
    public List<OauthInfo> getOauth_list() {
        return oauth_list;
    }

    public int getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }

    public ChatInfo getChat_info() {
        return chat_info;
    }

    public void setChat_info(ChatInfo chat_info) {
        this.chat_info = chat_info;
    }

    public int getFloat_status() {
        return float_status;
    }

    public void setFloat_status(int float_status) {
        this.float_status = float_status;
    }

    public int getTourist_show() {
        return tourist_show;
    }

    public void setTourist_show(int tourist_show) {
        this.tourist_show = tourist_show;
    }

    public void setOauth_list(List<OauthInfo> oauth_list) {
        this.oauth_list = oauth_list;
    }

    public PromotionInfo getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionInfo promotion) {
        this.promotion = promotion;
    }

    /**
     * Prints every field, using the toString of up_info, oauth_list, chat_info and promotion for
     * the nested values. Null objects print as null.
     */
    @Override
    public String toString() {
        return "PunkSdkStartUp{" +
                "toggle=" + toggle +
                ", user_token='" + user_token + '\'' +
                ", agentgame='" + agentgame + '\'' +
                ", hb_time=" + hb_time +
                ", up_info=" + up_info +
                ", oauth_list=" + oauth_list +
                ", auto_login=" + auto_login +
                ", chat_info=" + chat_info +
                ", float_status=" + float_status +
                ", tourist_show=" + tourist_show +
                ", promotion=" + promotion +
                '}';
    }
}
