/*
 * Holds the details of one order as plain values with no logic of its own; quantities, amounts,
 * times, fees and yields are kept as strings, while ids, flags, status and type are integers.
 */
package com.qm.bitdata.proNew.business.depositTreasure

/**
 * As a data class, its equality, hashing, copy and toString cover every constructor property; only
 * the last seven, from product_title on, may be null, so code reading them must handle their
 * absence.
 */
data class DcbOrderDetail(
    val product_id: Int,
    val order_id: String,
    val purchase_quantity: String,
    val duration: Int,
    val coin_id: Int,
    val amount: String,
    val pay_at: String,
    val interest_start_at: String,
    val interest_end_at: String,
    val income_distribution_start_at: String,
    val income_distribution_end_at: String,
    val redeem_time: String,
    val is_automatic_survival: Int,
    val type: Int,
    val status: Int,
    val status_view: String,
    val sum_income: String,
    val sum_amount: String,
    val income_balance: String,
    val income_all_hand: String,
    val product_item: String,
    val coin_name: String,
    val coin_logo: String,
    val annualized_yield_view: String,
    val product_type: Int,
    val is_transfer_out_income: Int,
    val product_title: String?,
    val introduction_url: String?,
    val income_frequency_view: String?,
    val manage_fee_view: String?,
    val manage_fee: String?,
    val selling_fee_view: String?,
    val selling_fee: String?
) {
}
