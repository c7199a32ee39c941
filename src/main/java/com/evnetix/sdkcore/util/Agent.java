package com.evnetix.sdkcore.util;

/**
 * 渠道信息
 */
public class Agent {

    /**
     * MapUtil.format sends this as "agent-ch"; PhoneInfoMap always sets it to "".
     */
    public String ch;//游戏方渠道

    public String sub_ch;//混服参

}
