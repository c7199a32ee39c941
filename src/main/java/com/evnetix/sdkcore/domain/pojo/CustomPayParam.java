/*
 * Carries one purchase request: user token, cp order id, product id, name, description and price,
 * extra notify data, a currency and a Role. Every field is private with a plain getter and setter.
 * Nothing is checked when a value is set, so null, empty or negative values are stored exactly as
 * given. The class is Serializable, so an instance can be passed whole wherever a Serializable is
 * accepted.
 */
package com.evnetix.sdkcore.domain.pojo;

import java.io.Serializable;

/**
 * @title : sdk充值实体
 */
public class CustomPayParam implements Serializable {

    /**
     * 用户token
     */
    private String user_token;
    /**
     * cp订单id
     */
    private String cp_order_id;
    /**
     * 商品价格
     */
    private float product_price;
    /**
     * 商品id
     */
    private String product_id;
    /**
     * 商品名字
     */
    private String product_name;
    /**
     * 商品描述
     */
    private String product_desc;
    /**
     * cp追加的通知数据
     */
    private String ext;

    /**
     * 货币（默认 CNY）
     */
    private String currency = "CNY";

    /**
     * 角色
     */
    private Role roleinfo;


    public Role getRole() {
        return roleinfo;
    }

    public void setRole(Role roleinfo) {
        this.roleinfo = roleinfo;
    }

    /**
     * Returns "CNY" until setCurrency replaces it, and setCurrency(null) replaces it with null.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    /**
     * The price is a float, so a decimal amount such as 0.1 is held as the nearest float rather
     * than exactly, while 6.0 is exact.
     */
    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

}
