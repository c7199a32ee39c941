package com.evnetix.sdkcore.domain.pojo;

/**
 * 角色类型
 */
public interface RoleType {
    /**
     * 上线
     */
    int ONLINE = 1;
    /**
     * 创建角色
     */
    int CREATE = 2;
    /**
     * 角色升级
     */
    int LEVELUP = 3;
    /**
     * 下线
     */
    int OFFLINE = 4;
    /**
     * 其他
     */
    int OTHER = 5;
    /**
     * 删除
     */
    int DELETE = 6;
}
