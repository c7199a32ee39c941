package com.evnetix.sdkcore.domain.pojo;

/**
 * 公告（登录、注销返回）；代码未读取其字段
 */
public class Notice {
}
