/*
 * Holds a heartbeat reply: a message count, a url, a remaining-time value and a bind url, each
 * with a plain getter and setter. Nothing here converts time_left, so it stays the int count of
 * seconds it was set to.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 心跳请求返回
 */
public class HeartbeatResult {
    /**
     * msg_cnt : 0
     * time_left : 3320 未绑定时返回：每次间隔总时长，单位：秒/s; 绑定后返回：距离本轮结束剩余时长，单位：秒/s
     */

    private int msg_cnt;
    private String url;
    private int time_left;
    private String bind_url;

    public int getMsg_cnt() {
        return msg_cnt;
    }

    public void setMsg_cnt(int msg_cnt) {
        this.msg_cnt = msg_cnt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public String getBind_url() {
        return bind_url;
    }

    public void setBind_url(String bind_url) {
        this.bind_url = bind_url;
    }
}
