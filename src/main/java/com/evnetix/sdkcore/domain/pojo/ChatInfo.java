package com.evnetix.sdkcore.domain.pojo;

/**
 * 聊天间隔参数；代码未读取其字段
 */
public class ChatInfo {
}
