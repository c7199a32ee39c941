package com.evnetix.sdkcore.domain.pojo;

/**
 * 切换小号的结果；代码未读取其字段
 */
public class SwitchAccountInfo {
}
