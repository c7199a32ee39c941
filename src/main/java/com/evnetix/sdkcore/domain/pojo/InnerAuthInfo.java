/*
 * Carries real-name verification data (ID card, real name, auth flag, birthday and age-band
 * status) and passes it between Android components as a Parcelable. There are no setters. Within
 * this class only the Parcel constructor assigns fields, and the no-argument constructor leaves
 * the strings null and the ints 0. writeToParcel and the Parcel constructor must keep one field
 * order.
 */
package com.evnetix.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实名认证信息
 * is_auth : 是否实名认证
 * birthday : 出生年月日
 * status : 身份证状态：1 已过18岁，2 已过16岁， 3 已过8岁，4 已过10周岁, 5 未过8周岁
 */
public class InnerAuthInfo implements Parcelable {
    private String id_card;
    private String real_name;
    private int is_auth;
    private String birthday;
    private int status;

    public String getId_card() {
        return id_card;
    }

    public String getRealName() {
        return real_name;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    //****************************************** Parcelable begin *******************************************
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order id_card, real_name, is_auth, birthday, status. A Parcel stores no
        // field names, so a new field must be added at the same position here and in the Parcel
        // constructor.
        dest.writeString(this.id_card);
        dest.writeString(this.real_name);
        dest.writeInt(this.is_auth);
        dest.writeString(this.birthday);
        dest.writeInt(this.status);
    }

    public InnerAuthInfo() {
    }

    // Note: This is CREATOR constants in Parcelable, must have!
    /**
     * 一个静态的内部类Creator
     */
    public static final Parcelable.Creator<InnerAuthInfo> CREATOR = new Parcelable.Creator<InnerAuthInfo>() {
        public InnerAuthInfo createFromParcel(Parcel in) {
            return new InnerAuthInfo(in);
        }

        public InnerAuthInfo[] newArray(int size) {
            return new InnerAuthInfo[size];
        }
    };


    /**
     * Mirrors writeToParcel by reading a string, a string, an int, a string and an int. Changing
     * this order would shift every later value into the wrong field.
     */
    protected InnerAuthInfo(Parcel in) {
        this.id_card = in.readString();
        this.real_name = in.readString();
        this.is_auth = in.readInt();
        this.birthday = in.readString();
        this.status = in.readInt();
    }
//****************************************** Parcelable end *******************************************
}
