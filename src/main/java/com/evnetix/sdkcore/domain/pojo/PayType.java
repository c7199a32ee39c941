/*
 * Describes one payment option: a display name, two float values, an icon, a payway code, a url
 * and a boolean choice flag. Besides getters and setters, a static CREATOR builds instances from
 * an Android Parcel through the protected Parcel constructor. PayPageResultBean uses that CREATOR
 * to rebuild its pay_type list.
 */
package com.evnetix.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式类型
 */
public class PayType {

    private String name;
    private float mem_rate;
    private float rebate_cnt;
    private String icon;
    private String payway;
    private String url;
    private boolean choice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMem_rate() {
        return mem_rate;
    }

    public void setMem_rate(float mem_rate) {
        this.mem_rate = mem_rate;
    }

    public float getRebate_cnt() {
        return rebate_cnt;
    }

    public void setRebate_cnt(float rebate_cnt) {
        this.rebate_cnt = rebate_cnt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }


    //****************************************** Parcelable begin *******************************************


    /**
     * 一个静态的内部类Creator
     */
    public static final Parcelable.Creator<PayType> CREATOR = new Parcelable.Creator<PayType>() {
        public PayType createFromParcel(Parcel in) {
            return new PayType(in);
        }

        // Returns an array of the requested length with every slot null.
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };

    public PayType() {
    }


    /**
     * Reads name, mem_rate, rebate_cnt, icon, payway and url in that fixed order, then one byte
     * for choice. The writer must emit exactly this sequence, or every value after the first
     * mismatch lands in the wrong field.
     */
    protected PayType(Parcel in) {
        this.name = in.readString();
        this.mem_rate = in.readFloat();
        this.rebate_cnt = in.readFloat();
        this.icon = in.readString();
        this.payway = in.readString();
        this.url = in.readString();
        // choice is read as a byte: any nonzero value such as 1 gives true, and 0 gives false.
        this.choice = in.readByte() != 0;
    }

//****************************************** Parcelable end *******************************************
}
