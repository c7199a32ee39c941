package com.evnetix.sdkcore.util;

/**
 * MapUtil.format sends each field as "device-<field>"; null fields become "".
 */
public class Device {

    //设备id
    public String device_id;

    //原始设备id
    public String original_device_id;

    //ANDROID_ID
    public String idfv;

    //ip
    public String ip;

    //mac
    public String mac;

    //imei
    public String imei;

    //meid
    public String meid;

    //oaid
    public String oaid;

    //品牌
    public String brand;

    //型号
    public String model;

    //操作系统
    public String os;

    //操作系统的版本
    public String os_version;

    //分辨率
    public String screen;

    //联网信息
    public String net;

    //IMSI
    public String imsi;

    //经度
    public String longitude;

    //纬度
    public String latitude;

    //UA
    public String userua;

    //设备剩余存储空间
    public String disk_space;

    //系统启动累计时间
    public String open_time;

    /**
     * The 1/2 flags are strings; is_break uses the opposite meaning to is_charge and has_sim.
     */
    public String is_charge; //1 否 2 是

    public String screen_luminance; // 亮度

    public String has_sim; //1 否 2 是

    public String is_break; //1 是 2 否

}
