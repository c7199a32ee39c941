/*
 * Builds the common request parameters. A singleton snapshots game and device details once, on
 * first use. Each call then assembles a fresh sorted map of timestamp, app and client ids, token,
 * format and the flattened game, agent and device fields. The two token variants differ only in
 * where the token comes from, and getEventInfo adds an event's fields on top. Afterwards, only the
 * charging state of the cached device is updated.
 */
package com.evnetix.sdkcore.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evnetix.game.sdk.SdkNativeConstant;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkjar.util.PunkPhoneUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 公共请求参数
 */

public class PhoneInfoMap {
    private Context context;

    // 游戏 必须
    private Game unionGame;

    // 设备 必须
    private Device unionDevice;

    public static PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }

    /*
        初始化的操作都是每次启动sdk后第一次调用时执行
         */
    private PhoneInfoMap() {
        // The context has to be set first, because getGame and getDevice both read it.
        context = Utils.getApp();
        unionGame = getGame();
        unionDevice = getDevice();
    }

    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }

    /**
     * 设备信息设置
     */
    private Device getDevice() {
        Device device = new Device();
        device.device_id = PunkPhoneUtil.getDeviceId();
        device.idfv = PunkPhoneUtil.getAndroidID();
        device.mac = PunkPhoneUtil.getLocalMac(context);
        device.ip = PunkPhoneUtil.getHostIP();
        device.brand = PunkPhoneUtil.getDeviceManufacturer();
        device.model = PunkPhoneUtil.getDeviceModel();
        device.os = PunkPhoneUtil.getOS();
        device.os_version = PunkPhoneUtil.getOSVersion();
        device.screen = PunkPhoneUtil.getResolution();
        device.net = PunkPhoneUtil.getNetworkType();
        device.imsi = PunkPhoneUtil.getIMSI();
        device.userua = PunkPhoneUtil.getUserUa(PunkSdkManager.getInstance().getContext());
        device.oaid = PunkPhoneUtil.getSpOaid();
        device.original_device_id = PunkPhoneUtil.getOriginalDeviceId();
        device.disk_space = PunkPhoneUtil.getDiskState();
        device.open_time = PunkPhoneUtil.getOpenTime()+"";
        // Flags use "1"/"2" codes: for charging and SIM present, true maps to "2", but for rooted,
        // true maps to "1", as the field comments in Device state.
        device.is_charge =  BatteryUtil.getInstance().getChargeState(context) ? "2" : "1";
        device.screen_luminance = PunkPhoneUtil.getBrightness() +"";
        device.has_sim = PunkPhoneUtil.ishasSimCard() ? "2" : "1";
        device.is_break = PunkPhoneUtil.isDeviceRooted() ? "1" : "2";
        return device;
    }


    /**
     * Mutates the cached device, so every map built afterwards carries the new charge flag; the
     * other device fields stay as captured at construction.
     */
    public void updateChargeState(boolean isCharging){

        if(unionDevice == null){
            unionDevice = getDevice();
        }
        unionDevice.is_charge = isCharging ? "2" : "1";
    }
    /**
     * agent 信息，每个app只有一个 agent
     */
    private Agent getAgent() {
        // Built anew on each call; ch is always empty and sub_ch is the constant, giving the keys
        // "agent-ch" and "agent-sub_ch".
        Agent agent = new Agent();
        agent.ch = "";
        agent.sub_ch = SdkNativeConstant.PK_AGENT;
        return agent;
    }

    /**
     * game 信息，每个app只有一个 game
     */
    private Game getGame() {
        Game game = new Game();
        game.pkg_name = context.getPackageName();
        //App版本
        game.app_ver = PunkPhoneUtil.getGameVersion();
        //SDK版本号
        game.sdk_ver = SdkConstant.SDK_VER;
        return game;
    }

    /**
     * 公共参数，token 按 mobileTokenInUse 取手机token或userToken
     *
     * @return
     */
    public Map<String, String> getPhoneInfo() {
        // The token comes from SharedPreferences "phone_token" when mobileTokenInUse is set,
        // otherwise from userToken; a missing preference gives "".
        String token = SdkConstant.mobileTokenInUse ?  SPUtils.getInstance().getString("phone_token", "") : SdkConstant.userToken;
        // A TreeMap keeps the keys sorted alphabetically. The flattened entries are prefixed like
        // "game-", "agent-" and "device-", so they don't collide with the five plain keys added
        // first.
        Map<String, String> returnMap = new TreeMap<>();
        returnMap.put("ts", System.currentTimeMillis() + "");//时间戳以毫秒的单位

        returnMap.put("app_id", getAppId());//游戏ID

        returnMap.put("client_id", getClientId());

        returnMap.put("token", token);

        returnMap.put("format", "json");

        returnMap.putAll(MapUtil.format(unionGame));

        returnMap.putAll(MapUtil.format(getAgent()));

        returnMap.putAll(MapUtil.format(unionDevice));
        LogUtils.d("StringMap:", returnMap.toString());
        return returnMap;
    }


    /**
     * 用最新的手机token替换掉userToken
     * @return
     */
    public Map<String, String> getPhoneInfoReplaceToken() {
        Map<String, String> returnMap = new TreeMap<>();
        returnMap.put("ts", System.currentTimeMillis() + "");//时间戳以毫秒的单位

        returnMap.put("app_id", getAppId());//游戏ID

        returnMap.put("client_id", getClientId());

        // Always uses the stored phone token, whatever mobileTokenInUse says.
        returnMap.put("token", SPUtils.getInstance().getString("phone_token", ""));

        returnMap.put("format", "json");

        returnMap.putAll(MapUtil.format(unionGame));

        returnMap.putAll(MapUtil.format(getAgent()));

        returnMap.putAll(MapUtil.format(unionDevice));
        LogUtils.d("StringMap:", returnMap.toString());
        return returnMap;
    }


    public Map<String, String> getEventInfo(Event event) {
        // Event fields go in last, under keys prefixed with the event's lowercased class name, so
        // they override nothing in the common set unless that name is game, agent or device.
        Map<String, String> returnMap = getPhoneInfo();
        returnMap.putAll(MapUtil.format(event));
        LogUtils.d("StringMap:", returnMap.toString());
        return returnMap;
    }

    /**
     * The ids and the key come straight from SdkNativeConstant; nothing is cached here.
     */
    public String getAppId() {
       return SdkNativeConstant.PK_APP_ID;
    }

    public String getClientId() {
        return SdkNativeConstant.PK_CLIENT_ID;
    }

    public String getClientKey() {
        return SdkNativeConstant.PK_CLIENT_KEY;
    }


}
