/*
 * Holds one deduction option as an integer gm_type and a display name gm_name, with getters,
 * setters and toString. A static CREATOR rebuilds instances from an Android Parcel through the
 * protected Parcel constructor, and newArray gives an array of the requested size.
 */
package com.evnetix.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeductibleBean  {
    int gm_type;
    String gm_name;

    public DeductibleBean(int gm_type, String gm_name) {
        this.gm_type = gm_type;
        this.gm_name = gm_name;
    }

    public int getGm_type() {
        return gm_type;
    }

    public void setGm_type(int gm_type) {
        this.gm_type = gm_type;
    }

    public String getGm_name() {
        return gm_name;
    }

    public void setGm_name(String gm_name) {
        this.gm_name = gm_name;
    }

    @Override
    public String toString() {
        return "DeductibleBean{" +
                "gm_type=" + gm_type +
                ", gm_name='" + gm_name + '\'' +
                '}';
    }
    //****************************************** Parcelable begin *******************************************
    /**
     * 一个静态的内部类Creator
     */
    public static final Parcelable.Creator<DeductibleBean> CREATOR = new Parcelable.Creator<DeductibleBean>() {
        // Delegates to the Parcel constructor, so the Parcel must be positioned at this object's
        // int.
        public DeductibleBean createFromParcel(Parcel in) {
            return new DeductibleBean(in);
        }

        public DeductibleBean[] newArray(int size) {
            return new DeductibleBean[size];
        }
    };

    /**
     * Reads gm_type as an int and then gm_name as a string. Whatever wrote the Parcel must have
     * put them in that same order, or both fields come back wrong.
     */
    protected DeductibleBean(Parcel in) {
        gm_type = in.readInt();
        gm_name = in.readString();
    }
//****************************************** Parcelable end *******************************************
}
