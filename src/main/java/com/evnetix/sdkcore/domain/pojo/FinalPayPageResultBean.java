/*
 * Holds a payment-page result: payment type, the amount actually charged, order id, two integer
 * status codes, an is_native flag and a token. Fields are private with plain getters and setters
 * and no validation. The ints stay 0 and the strings stay null until a setter runs.
 */
package com.evnetix.sdkcore.domain.pojo;

public class FinalPayPageResultBean {
    private String pay_type;
    private float real_amount;
    private String order_id;
    private int status;
    private int cp_status;
    private int is_native;
    private String token;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * real_amount is a float, so a value such as 9.9 is stored as the nearest float, not exactly.
     */
    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCp_status() {
        return cp_status;
    }

    public void setCp_status(int cp_status) {
        this.cp_status = cp_status;
    }

    public int getIs_native() {
        return is_native;
    }

    public void setIs_native(int is_native) {
        this.is_native = is_native;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
