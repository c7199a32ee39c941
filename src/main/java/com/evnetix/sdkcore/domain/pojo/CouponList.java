/*
 * Carries the coupon list of the pay page across screens as a Parcelable. writeToParcel hands the
 * whole list to Parcel.writeList, the Parcel constructor reads it back with readList, and each
 * CouponListBean travels through Java serialization because it is Serializable. Selection lives in
 * each bean's isSelect flag and is changed in place through setIsSelect.
 */
package com.evnetix.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The coupons the pay page may apply (coupon_list of the pay page data).
 */
public class CouponList implements Parcelable {
    /**
     * The one parcelled field; anything added here must also be written in writeToParcel and read
     * back in the Parcel constructor in the same order.
     */
    private List<CouponListBean> list;

    public List<CouponListBean> getList() {
        return list;
    }

    /**
     * Serializable because Parcel.writeList stores elements of a plain class through Java
     * serialization; without it, writing the list throws.
     */
    public static class CouponListBean implements Serializable {
        private int id;
        private double money;
        /**
         * The least product price the coupon applies to, a number as a string.
         */
        private String condition;
        /**
         * In seconds.
         */
        private long end_time;
        private int app_id;
        private String gamename;
        private String title;
        /**
         * 1 = chosen, 0 = not.
         */
        private int isSelect;

        public int getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Parse before comparing with a price, e.g. "30" against a product price of 30.0.
         */
        public String getCondition() {
            return condition;
        }

        /**
         * Multiply by 1000 before comparing with a millisecond clock such as
         * System.currentTimeMillis.
         */
        public long getEnd_time() {
            return end_time;
        }

        public int getApp_id() {
            return app_id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getTitle() {
            return title;
        }

        public int getIsSelect() {
            return isSelect;
        }

        /**
         * Changes the bean in place, so every holder of this same bean sees the new selection.
         */
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }

    //****************************************** Parcelable begin *******************************************

    public static final Parcelable.Creator<CouponList> CREATOR = new Parcelable.Creator<CouponList>() {
        public CouponList createFromParcel(Parcel in) {
            return new CouponList(in);
        }

        public CouponList[] newArray(int size) {
            return new CouponList[size];
        }
    };

    public CouponList() {
    }

    /**
     * readList adds into the list it is given, so the list has to exist before the read.
     */
    protected CouponList(Parcel in) {
        this.list = new ArrayList<>();
        in.readList(this.list, CouponListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each bean goes through Java serialization, so its fields must stay serializable.
        dest.writeList(list);
    }

    //****************************************** Parcelable end *******************************************
}
