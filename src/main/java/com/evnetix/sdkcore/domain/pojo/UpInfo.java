/*
 * Holds an update check's answer: the update status and the download URL.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 更新信息
 */
public class UpInfo {
    /**
     * 1 需要更新
     */
    private int up_status;
    /**
     * 下载地址
     */
    private String url;

    public int getUp_status() {
        return up_status;
    }

    public String getUrl() {
        return url;
    }
}
