/*
 * Holds the settings for one promotion-analytics platform: which platform, its app id or key, a
 * second platform-specific string, a channel and a log flag. The constants 1 to 5 name the
 * documented platform values. setPlatform stores any int unchanged, and nothing here checks the
 * value against those constants.
 */
package com.evnetix.sdkcore.domain.pojo;

public class PromotionInfo {
    /**
     * 今日头条
     */
    public static final int PLATFORM_TOUTIAO = 1;
    /**
     * 快手
     */
    public static final int PLATFORM_KUAISHOU = 2;
    /**
     * 热云
     */
    public static final int PLATFORM_REYUN = 3;
    /**
     * 友盟
     */
    public static final int PLATFORM_YOUMENG = 4;
    /**
     * appsflyer
     */
    public static final int PLATFORM_APPSFLYER = 5;

    /**
     * 平台
     * 1-今日头条
     * 	2-快手
     * 	3-热云
     * 	4-友盟
     * 	5-appsflyer
     */
    private int platform;
    /**
     * 头条APPID
     * 快手APPID
     * 热云APPKEY
     * 友盟APPKEY
     * appsflyer dev_key
     */
    private String promotion_appid;
    /**
     *  头条预留：URL Scheme，用于H5唤醒携带参数等
     *  热云预留：热云 APPSECRET
     *  AppsFlyer预留：iOS AppID,Android包名
     */
    private String promotion_appname;
    /**
     * 在友盟中设置的APP渠道
     */
    private String channel;
    /**
     * 是否启用日志打印 true允许打印 false不允许打印
     */
    private boolean log;

    public int getPlatform() {
        return platform;
    }

    /**
     * An unlisted code such as 7 is stored as is and matches none of the five constants.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPromotion_appid() {
        return promotion_appid;
    }

    public void setPromotion_appid(String promotion_appid) {
        this.promotion_appid = promotion_appid;
    }

    public String getPromotion_appname() {
        return promotion_appname;
    }

    public void setPromotion_appname(String promotion_appname) {
        this.promotion_appname = promotion_appname;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns false until setLog(true) is called, since a boolean field starts as false.
     */
    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    @Override
    public String toString() {
        return "PromotionInfo{" +
                "platform=" + platform +
                ", promotion_appid='" + promotion_appid + '\'' +
                ", promotion_appname='" + promotion_appname + '\'' +
                ", channel='" + channel + '\'' +
                ", log=" + log +
                '}';
    }
}
