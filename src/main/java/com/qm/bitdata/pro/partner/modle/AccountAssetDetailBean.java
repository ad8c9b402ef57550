/*
 * Holds a sum string, one AssetInfoBean and a list of AssetRecordBean entries, and carries all
 * three across an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order (sum, info, list). CREATOR is how the platform rebuilds an instance, by
 * calling that constructor.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AccountAssetDetailBean implements Parcelable {

    private String sum;

    private AssetInfoBean info;

    private List<AssetRecordBean> list;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public AssetInfoBean getInfo() {
        return info;
    }

    public void setInfo(AssetInfoBean info) {
        this.info = info;
    }

    public List<AssetRecordBean> getList() {
        return list;
    }

    public void setList(List<AssetRecordBean> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sum);
        parcel.writeParcelable(info, i);
        parcel.writeList(list);
    }

    public AccountAssetDetailBean() {
    }

    protected AccountAssetDetailBean(Parcel in) {
        sum = in.readString();
        info = in.readParcelable(AssetInfoBean.class.getClassLoader());
        // The list is allocated before reading, so after unparcelling it is a non-null ArrayList,
        // possibly empty.
        list = new ArrayList<>();
        in.readList(list, AssetRecordBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AccountAssetDetailBean> CREATOR = new Parcelable.Creator<AccountAssetDetailBean>() {
        @Override
        public AccountAssetDetailBean createFromParcel(Parcel source) {
            return new AccountAssetDetailBean(source);
        }

        @Override
        public AccountAssetDetailBean[] newArray(int size) {
            return new AccountAssetDetailBean[size];
        }
    };
}
