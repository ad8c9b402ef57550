/*
 * Holds one deposit product as the server describes it, with amounts, yields, times and status
 * carried both as raw values and as ready-made display strings. Being Serializable lets it travel
 * inside an Android Bundle or Intent.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import java.io.Serializable

/**
 * Only product_title, the three labels and cycle may be null; every other field must be present
 * when an instance is built.
 */
data class DepositTreasureItem(
    val id: String,
    val coin_id: Int,
    val duration: Int,
    val annualized_yield: String,
    val total: String,
    val start_time: String,
    val end_time: String,
    val status: Int,
    val total_view: String,
    val purchased_amount: String,
    val purchased_amount_view: String,
    val purchased_percent: String,
    val coin_name: String,
    val coin_logo: String,
    val annualized_yield_view: String,
    val status_view: String,
    val type: Int,
    val is_transfer_out_income: Int,
    val product_title: String?,
    val label1: String?,
    val label2: String?,
    val label3: String?,
    val cycle: String?
) : Serializable
