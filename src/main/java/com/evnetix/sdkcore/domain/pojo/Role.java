/*
 * Holds one role report: the event kind, server, role identity, level, VIP and online time.
 * Setters fill it before a report, and the getters let other code read it back. The names of the
 * fields are the keys sent, so renaming one changes the request.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 角色信息；上报时按 "role-字段名" 发送
 */
public class Role {
    /**
     * 上报类型，见 RoleType
     */
    private int event;
    /**
     * Server and role identifiers are strings, so they are sent as given, with no number parsing.
     */
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * Both ints default to 0 when a caller leaves them unset.
     */
    private int role_level;
    private int role_vip;
    /**
     * 登录后的在线时长（毫秒）
     */
    private long onlineTime;

    /**
     * Tells the receiver which kind of report this is; 0 until setEvent is called.
     */
    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public int getRole_vip() {
        return role_vip;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    /**
     * Has no getter; the value leaves only through the field when the role is sent.
     */
    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }
}
