/*
 * Collects the order handed to the pay plug-in through setters. With no getters, the field names
 * are the JSON keys the plug-in sees, so renaming one changes what it receives.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * The order handed to the pay plug-in, as JSON.
 */
public class PayResultBean {
    private String paytype;
    private String order_id;
    /**
     * A float, so the amount is held approximately for values such as 0.1.
     */
    private float real_amount;
    private String token;
    private String product_name;
    /**
     * 0 until setStatus is called.
     */
    private int status;

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
