/*
 * Packs phone, email, balance flag, close type and an optional description so they can travel in a
 * Parcel between Android components. The constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.qm.bitdata.proNew.business.user.bean

import android.os.Parcel
import android.os.Parcelable

data class ClosePageParams(
    val phone:String,
    val email:String,
    val balance:Boolean,
    val close_type: String,
    val close_desc:String?=null
):Parcelable{
    /**
     * Reads the fields back in write order. A null phone, email or close type comes back as an
     * empty string, while close_desc stays nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readByte() != 0.toByte(),
        parcel.readString()?:"",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(email)
        // The boolean is written as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(if (balance) 1 else 0)
        parcel.writeString(close_type)
        parcel.writeString(close_desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClosePageParams> {
        override fun createFromParcel(parcel: Parcel): ClosePageParams {
            return ClosePageParams(parcel)
        }

        override fun newArray(size: Int): Array<ClosePageParams?> {
            return arrayOfNulls(size)
        }
    }


}
