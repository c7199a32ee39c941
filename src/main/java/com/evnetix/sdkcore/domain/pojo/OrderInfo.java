/*
 * Holds the data returned when an order is created: order id, the pay_token for that payment, a
 * check flag, the payment request url and the payment page url. Each field is private with a plain
 * getter and setter, and nothing here checks the values or links them to each other.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * @title : 订单申请下来的地址
 */
public class OrderInfo {
    /**
     * order_id : 订单号
     * pay_token : 本次支付的 pay_token（http_head 需带此 pay_token，用于订单支付请求的定位）
     * check : 昨日12点后的订单(0-否 | 1-是)[目前弃用]
     * pay_url : 支付请求地址
     * url : 支付页地址
     */

    private String order_id;
    private String pay_token;
    /**
     * check is a plain int, so any value is stored even though only 0 and 1 are described.
     */
    private int check;
    private String pay_url;
    private String url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
