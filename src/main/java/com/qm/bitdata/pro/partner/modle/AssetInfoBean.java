/*
 * Carries one asset's summary values, ten strings and one integer coinbase_id, and moves them
 * across an Android Parcel. Balances, outputs and the other amounts stay strings, so no number
 * parsing or rounding happens here. writeToParcel and the protected constructor walk the fields in
 * one fixed order. CREATOR lets the platform rebuild an instance, including when
 * AccountAssetDetailBean reads its info field with readParcelable.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetInfoBean implements Parcelable {


    private String available;
    private String balance_base_view;
    private String balance_btc_view;
    private String balance_view;
    /**
     * The only primitive field. It defaults to 0 when unset and cannot be null, unlike the string
     * fields.
     */
    private int coinbase_id;
    private String coinbase_name;
    private String freeze;
    private String output;
    private String pic;
    private String yesterday_output;
    private String yesterday_rake_back;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getBalance_base_view() {
        return balance_base_view;
    }

    public void setBalance_base_view(String balance_base_view) {
        this.balance_base_view = balance_base_view;
    }

    public String getBalance_btc_view() {
        return balance_btc_view;
    }

    public void setBalance_btc_view(String balance_btc_view) {
        this.balance_btc_view = balance_btc_view;
    }

    public String getBalance_view() {
        return balance_view;
    }

    public void setBalance_view(String balance_view) {
        this.balance_view = balance_view;
    }

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(int coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getYesterday_output() {
        return yesterday_output;
    }

    public void setYesterday_output(String yesterday_output) {
        this.yesterday_output = yesterday_output;
    }

    public String getYesterday_rake_back() {
        return yesterday_rake_back;
    }

    public void setYesterday_rake_back(String yesterday_rake_back) {
        this.yesterday_rake_back = yesterday_rake_back;
    }

    /**
     * Leaves every string null and coinbase_id at 0 until the setters fill them in.
     */
    public AssetInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and the matching readString returns null, so unset fields
        // survive the round trip as null.
        parcel.writeString(this.available);
        parcel.writeString(this.balance_base_view);
        parcel.writeString(this.balance_btc_view);
        parcel.writeString(this.balance_view);
        // The integer is fifth in the stream. The constructor must call readInt at exactly this
        // position, or every later string is read from the wrong place.
        parcel.writeInt(this.coinbase_id);
        parcel.writeString(this.coinbase_name);
        parcel.writeString(this.freeze);
        parcel.writeString(this.output);
        parcel.writeString(this.pic);
        parcel.writeString(this.yesterday_output);
        parcel.writeString(this.yesterday_rake_back);
    }

    protected AssetInfoBean(Parcel in) {
        this.available = in.readString();
        this.balance_base_view = in.readString();
        this.balance_btc_view = in.readString();
        this.balance_view = in.readString();
        this.coinbase_id = in.readInt();
        this.coinbase_name = in.readString();
        this.freeze = in.readString();
        this.output = in.readString();
        this.pic = in.readString();
        this.yesterday_output = in.readString();
        this.yesterday_rake_back = in.readString();
    }

    /**
     * The platform locates this public static field by the name CREATOR. Renaming it or making it
     * non-static stops instances from being rebuilt.
     */
    public static final Parcelable.Creator<AssetInfoBean> CREATOR = new Parcelable.Creator<AssetInfoBean>() {
        @Override
        public AssetInfoBean createFromParcel(Parcel source) {
            return new AssetInfoBean(source);
        }

        @Override
        public AssetInfoBean[] newArray(int size) {
            return new AssetInfoBean[size];
        }
    };
}
