/*
 * Holds the data for a payment page: pay token, order id, product name and price, real amount, two
 * count and rate pairs, a benefit type, a list of PayType options, a CouponList, a list of
 * DeductibleBean entries and a bind-mobile url. Besides plain getters and setters, it has a
 * no-argument constructor and a protected constructor that rebuilds every field from an Android
 * Parcel. That constructor relies on PayType.CREATOR to rebuild the payment list.
 */
package com.evnetix.sdkcore.domain.pojo;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class PayPageResultBean {

    private String pay_token;
    private String order_id;
    private String product_name;
    /**
     * The money and rate fields are floats, so a value such as 0.1 is held only approximately.
     */
    private float product_price;
    private float real_amount;
    private float ptb_cnt;
    private float ptb_rate;
    private float gm_cnt;
    private float gm_rate;
    private int benefit_type;
    private List<PayType> pay_type;
    private CouponList coupon_list;
    private List<DeductibleBean> deductible_list;
    private String bind_mobile_url;


    public CouponList getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(CouponList coupon_list) {
        this.coupon_list = coupon_list;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public float getPtb_cnt() {
        return ptb_cnt;
    }

    public void setPtb_cnt(float ptb_cnt) {
        this.ptb_cnt = ptb_cnt;
    }

    public float getPtb_rate() {
        return ptb_rate;
    }

    public void setPtb_rate(float ptb_rate) {
        this.ptb_rate = ptb_rate;
    }

    public float getGm_cnt() {
        return gm_cnt;
    }

    public void setGm_cnt(float gm_cnt) {
        this.gm_cnt = gm_cnt;
    }

    public float getGm_rate() {
        return gm_rate;
    }

    public void setGm_rate(float gm_rate) {
        this.gm_rate = gm_rate;
    }

    public int getBenefit_type() {
        return benefit_type;
    }

    public void setBenefit_type(int benefit_type) {
        this.benefit_type = benefit_type;
    }

    public List<PayType> getPay_type() {
        return pay_type;
    }

    public void setPay_type(List<PayType> pay_type) {
        this.pay_type = pay_type;
    }

    public String getBind_mobile_url() {
        return bind_mobile_url;
    }

    public void setBind_mobile_url(String bind_mobile_url) {
        this.bind_mobile_url = bind_mobile_url;
    }

    public List<DeductibleBean> getDeductible_list() {
        return deductible_list;
    }

    public void setDeductible_list(List<DeductibleBean> deductible_list) {
        this.deductible_list = deductible_list;
    }

    //****************************************** Parcelable begin *******************************************

    public PayPageResultBean() {
    }

    /**
     * Reads the fields strictly in declaration order: three strings, six floats, an int, the typed
     * PayType list, a CouponList parcelable, the DeductibleBean list and a final string. The
     * Parcel has no field names, so whatever wrote it must have used the same sequence with
     * matching write calls. One missed or extra write shifts every later read.
     */
    protected PayPageResultBean(Parcel in) {
        this.pay_token = in.readString();
        this.order_id = in.readString();
        this.product_name = in.readString();
        this.product_price = in.readFloat();
        this.real_amount = in.readFloat();
        this.ptb_cnt = in.readFloat();
        this.ptb_rate = in.readFloat();
        this.gm_cnt = in.readFloat();
        this.gm_rate = in.readFloat();
        this.benefit_type = in.readInt();
        // createTypedArrayList reads a length first and then builds each element with
        // PayType.CREATOR.
        this.pay_type = in.createTypedArrayList(PayType.CREATOR);
        // The CouponList class loader is passed so the Parcel can load the concrete class recorded
        // in the stream.
        this.coupon_list = in.readParcelable(CouponList.class.getClassLoader());
        // The list is created first because readList appends into an existing list. After this
        // step deductible_list is never null, even when the Parcel held no entries.
        this.deductible_list = new ArrayList<>();
        in.readList(this.deductible_list, DeductibleBean.class.getClassLoader());
        this.bind_mobile_url = in.readString();

    }

    //****************************************** Parcelable end *******************************************
}
