/*
 * Groups a mining order's quantity, hash rate, fees, prices, payment coin and agreement link into
 * one serializable value.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

import java.io.Serializable

/**
 * No field is nullable, so every price string and agreement_url must be supplied at construction.
 */
data class MiningConfirmData(
    var item : Int,
    var id : Int,
    var name : String,
    var amount : Int,
    var prepay_electricity_fee_days_view : String,
    var totalHashRate : Int,
    var managerFee : String,
    var duration_view : String,
    var devicePrice : String,
    var prePayElectricity : String,
    var total : String,
    var pay_coin_id : Int,
    var pay_coin_view : String,
    var agreement_url : String
):Serializable
