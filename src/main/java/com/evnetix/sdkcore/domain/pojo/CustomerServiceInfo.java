/*
 * Holds the customer service page address; getter only, null until filled.
 */
package com.evnetix.sdkcore.domain.pojo;

/**
 * 客服数据
 */
public class CustomerServiceInfo {
    private String customer_url;

    public String getCustomer_url() {
        return customer_url;
    }
}
