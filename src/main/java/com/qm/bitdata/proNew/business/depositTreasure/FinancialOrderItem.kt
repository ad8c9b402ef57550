/*
 * Serializable record of one financial order, shown by FinancialOrderAdapter. product_type picks
 * the row layout, the *_view strings are shown as they are, and amount and sum_income are
 * formatted or masked.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import java.io.Serializable

data class FinancialOrderItem(
    val coin_id: Int,
    val duration: Int,
    val annualized_yield: String,
    val order_id: String,
    val amount: String,
    val status: Int,                      // 状态码用 Int
    val sum_income: String,
    val product_item: String,
    val coin_name: String,
    val coin_logo: String,
    val annualized_yield_view: String,   // view 字段用 String
    val sum_amount: String,
    val status_view: String,
    val income_frequency: String,
    val product_type: Int,
    val product_title: String?,           // 可能为 null
    val income_frequency_view: String?    // 可能为 null
) : Serializable
