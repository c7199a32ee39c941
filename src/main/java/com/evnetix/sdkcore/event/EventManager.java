/*
 * Tracks SDK events by name and reports each one to the server when it ends. startEvent stores an
 * Event under its name. endEvent looks it up, sets a status and appends context, then sends it
 * asynchronously through NetworkApi.event with a LogServerCallback. One shared instance comes from
 * getInstance.
 */
package com.evnetix.sdkcore.event;

import android.text.TextUtils;

import com.evnetix.sdkcore.domain.LogServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.util.Event;

import java.util.HashMap;
import java.util.Map;

public class EventManager {

    /**
     * 初始化事件
     */
    public static String EVENT_INIT = "init";

    /**
     * 已开始的事件，按事件名保存
     */
    private Map<String, Event> eventMap = new HashMap<>();

    /**
     * 登录事件
     */
    public static String EVENT_LOGIN = "login";
    /**
     * 切换登录
     */
    public static String EVENT_SWITCH_LOGIN = "switchLogin";

    /**
     * 注销事件
     */
    public static String EVENT_LOGOUT = "logout";

    /**
     * 支付事件
     */
    public static String EVENT_PAY = "pay";

    /**
     * 角色提交事件
     */
    public static String EVENT_SUBMIT_ROLE = "submitRoleEvent";


    public static EventManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Replaces any earlier event that was started under the same name.
     */
    public void startEvent(String eventName, String context) {
        Event event = new Event(eventName, context);
        this.eventMap.put(eventName, event);
    }

    /**
     * Works without a matching start by sending a fresh Event instead. Status is "2" on success
     * and "1" otherwise. Started with context "a" and ended with "b", the sent context is "a|b";
     * with no start context it is just "b". The entry stays in eventMap afterwards.
     */
    public void endEvent(String eventName, boolean isSuccess, String context) {
        Event event = this.eventMap.get(eventName);
        if (event == null) {
            event = new Event();
        }
        event.setStatus(isSuccess ? "2" : "1");
        event.setContext((TextUtils.isEmpty(event.getContext()) ? "" : event.getContext() + "|") + context);

        NetworkApi.getInstance().event(event).enqueue(new LogServerCallback());
    }

    private static class SingletonHolder {
        private static EventManager instance = new EventManager();
    }

}
