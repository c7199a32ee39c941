/*
 * Discards log upload results; failures still get the base class's dialog closing and toast.
 */
package com.evnetix.sdkcore.domain;

/**
 * 功能: 日志上报回调
 */
public class LogServerCallback extends BaseServerCallback<Object> {


    @Override
    public void onSuccess(Object data, String msg) {

    }

    @Override
    public void onError(int code, String msg) {

    }
}
