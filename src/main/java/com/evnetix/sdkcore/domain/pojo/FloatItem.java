package com.evnetix.sdkcore.domain.pojo;

/**
 * 悬浮菜单项；代码未读取其字段
 */
public class FloatItem {
}
