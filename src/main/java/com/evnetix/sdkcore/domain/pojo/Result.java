/*
 * Generic response envelope; the caller picks the type of data through T, and the public fields
 * are filled by parsing.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 服务端统一响应 {"code":200,"msg":"","data":{}}
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
