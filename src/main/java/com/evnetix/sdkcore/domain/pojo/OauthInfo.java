package com.evnetix.sdkcore.domain.pojo;

/**
 * 启动参数中的社交授权项；代码未读取其字段
 */
public class OauthInfo {
}
