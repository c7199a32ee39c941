/*
 * Holds one sub-account record with every field kept as a string, including id, member ids, the
 * default marker, creation time, status and sum_money. It passes the record between Android
 * components as a Parcelable. writeToParcel writes the nine strings in one order, and the Parcel
 * constructor reads them back in that same order. The CREATOR builds instances from a Parcel and
 * arrays of a given size.
 */
package com.evnetix.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小号账号
 */
public class SelectAccountInfo implements Parcelable {
    private String id;
    private String app_id;
    private String mem_id;
    private String nickname;
    /**
     * is_default and status are strings, not ints or booleans, so compare them as text.
     */
    private String is_default;
    private String create_time;
    private String status;
    private String mg_mem_id;
    /**
     * sum_money is text as well. Any arithmetic needs parsing first, and parsing throws on null or
     * non-numeric text.
     */
    private String sum_money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMg_mem_id() {
        return mg_mem_id;
    }

    public void setMg_mem_id(String mg_mem_id) {
        this.mg_mem_id = mg_mem_id;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    @Override
    public String toString() {
        // Only nickname is quoted in the output. The other eight strings print bare, and null
        // fields print as null.
        return "SelectAccountInfo{" +
                "id=" + id +
                ", app_id=" + app_id +
                ", mem_id=" + mem_id +
                ", nickname='" + nickname + '\'' +
                ", is_default=" + is_default +
                ", create_time=" + create_time +
                ", status=" + status +
                ", mg_mem_id=" + mg_mem_id +
                ", sum_money=" + sum_money +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor.
        return 0;
    }

    // ****************************************** Parcelable begin *******************************************
    // Note: This is writeToParcel method in Parcelable, must have!
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor. A Parcel keeps no
        // field names, so swapping two lines here swaps their values on arrival.
        dest.writeString(this.id);
        dest.writeString(this.app_id);
        dest.writeString(this.mem_id);
        dest.writeString(this.nickname);
        dest.writeString(this.is_default);
        dest.writeString(this.create_time);
        dest.writeString(this.status);
        dest.writeString(this.mg_mem_id);
        dest.writeString(this.sum_money);
    }

    /**
     * Leaves all nine fields null until setters run.
     */
    public SelectAccountInfo() {
    }

    // Note: This is CREATOR constants in Parcelable, must have!
    /**
     * 一个静态的内部类Creator
     */
    public static final Creator<SelectAccountInfo> CREATOR = new Creator<SelectAccountInfo>() {
        // Rebuilds the object through the protected Parcel constructor.
        public SelectAccountInfo createFromParcel(Parcel in) {
            return new SelectAccountInfo(in);
        }

        // Returns an array of the given length with every element null.
        public SelectAccountInfo[] newArray(int size) {
            return new SelectAccountInfo[size];
        }
    };

    /**
     * Reads the nine strings back in exactly the order writeToParcel wrote them. A null written by
     * writeString comes back as null.
     */
    protected SelectAccountInfo(Parcel in) {
        this.id = in.readString();
        this.app_id = in.readString();
        this.mem_id = in.readString();
        this.nickname = in.readString();
        this.is_default = in.readString();
        this.create_time = in.readString();
        this.status = in.readString();
        this.mg_mem_id = in.readString();
        this.sum_money = in.readString();
    }
//****************************************** Parcelable end *******************************************
}
