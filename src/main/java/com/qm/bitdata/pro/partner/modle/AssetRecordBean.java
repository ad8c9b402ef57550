/*
 * Holds one asset record, mostly display strings plus integer type and status codes, and moves it
 * across an Android Parcel. It is used, for example, as an element of AccountAssetDetailBean's
 * list. writeToParcel and the protected constructor must visit the eleven fields in the same
 * order. CREATOR lets the platform, including readList in AccountAssetDetailBean, rebuild each
 * element.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetRecordBean implements Parcelable {

    private String amount_view;
    private String date;
    private String status_view;
    private String type_view;
    private String order_id;
    private String user_info;
    private String amount;
    /**
     * The integer codes type and status are stored alongside the strings type_view and
     * status_view. Nothing here derives one from the other, so each pair can disagree if set
     * separately.
     */
    private int type;
    private int status;
    private String frozen_desc;
    private String order_id_clean;


    public String getOrder_id_clean() {
        return order_id_clean;
    }

    public void setOrder_id_clean(String order_id_clean) {
        this.order_id_clean = order_id_clean;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getAmount_view() {
        return amount_view;
    }

    public void setAmount_view(String amount_view) {
        this.amount_view = amount_view;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus_view() {
        return status_view;
    }

    public void setStatus_view(String status_view) {
        this.status_view = status_view;
    }

    public String getType_view() {
        return type_view;
    }

    public void setType_view(String type_view) {
        this.type_view = type_view;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getFrozen_desc() {
        return frozen_desc;
    }

    public void setFrozen_desc(String frozen_desc) {
        this.frozen_desc = frozen_desc;
    }

    /**
     * Leaves strings null and both integer codes at 0.
     */
    public AssetRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.amount_view);
        parcel.writeString(this.date);
        parcel.writeString(this.status_view);
        parcel.writeString(this.type_view);
        parcel.writeString(this.order_id);
        parcel.writeString(this.user_info);
        parcel.writeString(this.amount);
        // The two ints are written back to back after amount. If the reader swapped them, nothing
        // would fail, but type and status would silently exchange values. For example, type 2 and
        // status 5 would come back as type 5 and status 2.
        parcel.writeInt(this.type);
        parcel.writeInt(this.status);
        parcel.writeString(this.frozen_desc);
        parcel.writeString(this.order_id_clean);
    }

    protected AssetRecordBean(Parcel in) {
        this.amount_view = in.readString();
        this.date = in.readString();
        this.status_view = in.readString();
        this.type_view = in.readString();
        this.order_id = in.readString();
        this.user_info = in.readString();
        this.amount = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.frozen_desc = in.readString();
        this.order_id_clean = in.readString();
    }

    public static final Parcelable.Creator<AssetRecordBean> CREATOR = new Parcelable.Creator<AssetRecordBean>() {
        @Override
        public AssetRecordBean createFromParcel(Parcel source) {
            return new AssetRecordBean(source);
        }

        @Override
        public AssetRecordBean[] newArray(int size) {
            return new AssetRecordBean[size];
        }
    };
}
