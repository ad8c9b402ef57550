/*
 * Maps a cloud-mining product, optionally with an order for it, onto a Kotlin data class whose
 * Parcelable form is a single Gson JSON string. writeToParcel writes that one string and CREATOR
 * reads one string back and parses it into a new instance, so the two must stay symmetric. The
 * nested Order needs no Parcelable code of its own because it is serialized inside the same JSON.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A BTC cloud-mining product (partner/product/detail), or an order of one together with its
 * product (partner/order/detail, which fills order). Quantities and amounts stay strings as
 * received. It travels between screens as a Parcelable holding its own JSON form.
 */
data class ProductDetailBean(
    var id: Int,
    var item: Int,
    //1 未开始 2 进行中 其他 已结束
    var status: Int,
    var name: String,
    var name_tw: String,
    var name_us: String,
    //逗号分隔的标签
    var tags: String,
    var pics: List<String>?,
    var issuer: String,
    var miner_name: String,
    var min_quantity: String,
    var max_quantity: String,
    var default_quantity: String,
    var start_time: String,
    var end_time: String,
    var production_time: String,
    var yield: String,
    var computing_power: String,
    var computing_power_unit: String,
    var power_waste_view: String,
    var output_view: String,
    var output_coin_view: String,
    var unit_price: String,
    var unit_price_cny_view: String,
    var unit_price_cny_original_view: String,
    var unit_price_electricity_fee: String,
    var electricity_fee_price: String,
    var electricity_fees_daily: String,
    var prepay_electricity_fee_days_view: String,
    var service_rate_view: String,
    var duration_view: String,
    var pay_coin_id: Int,
    var pay_coin_view: String,
    var pay_coin_price: String,
    var agreement_url: String,
    var project_introduction: String,
    var risk_warning: String,
    var order: Order?
) : Parcelable {

    /**
     * Not Parcelable itself; it crosses screens only inside the parent's JSON string.
     */
    data class Order(
        var order_id: String,
        //2 待支付 3 待人脸验证 4 已过期
        var status: String,
        //剩余支付秒数
        var finished_timestamp: String,
        var amount: String,
        var product_pay_amount: String,
        var purchase_quantity: String,
        var purchase_quantity_unit_view: String,
        var sum_computer_power: String,
        var pay_account_view: String,
        var pay_coin_view: String,
        var created_time: String,
        var pay_time: String,
        var order_status_view: String,
        var output_coin_expected: String,
        var output_coin_view: String,
        var summary_income: String,
        var yesterday_income: String,
        var miner_list: List<String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        /**
         * A new Gson is made on each call and flags are ignored; exactly one string is written,
         * which createFromParcel reads back.
         */
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int {
        // 0 because the parcel carries no file descriptors.
        return 0
    }

    /**
     * Named CREATOR so Kotlin exposes the static CREATOR field that Android looks up to rebuild
     * Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<ProductDetailBean> {
        override fun createFromParcel(parcel: Parcel): ProductDetailBean {
            // Reads the single JSON string written by writeToParcel and lets Gson fill the fields
            // of a new instance.
            return Gson().fromJson(parcel.readString(), ProductDetailBean::class.java)
        }

        override fun newArray(size: Int): Array<ProductDetailBean?> {
            // Android fills the returned slots itself, so they start as nulls.
            return arrayOfNulls(size)
        }
    }
}
