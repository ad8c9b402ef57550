/*
 * Parcelable shell for one fund introduction entry. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so an unparcelled instance carries no fields. CREATOR is what Android
 * uses to rebuild it.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a fund's project_introduction_view, carried inside FundManagerDetailBean and
 * FundOrderDetailBean when they travel as Parcelables.
 */
public class FundIntroductionBean implements Parcelable {

    public FundIntroductionBean() {
    }

    protected FundIntroductionBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FundIntroductionBean> CREATOR = new Creator<FundIntroductionBean>() {
        @Override
        public FundIntroductionBean createFromParcel(Parcel source) {
            return new FundIntroductionBean(source);
        }

        @Override
        public FundIntroductionBean[] newArray(int size) {
            return new FundIntroductionBean[size];
        }
    };
}
