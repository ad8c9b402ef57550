/*
 * Holds one earnings record from the list response, and its order_id is what the fragment copies.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class EarningsListItem(
    val amount: String,
    val order_id: String,
    val coin_id: Int,
    val finished_at: String,
    val duration: Int,
    val product_item: String,
    val coin_name: String,
    val coin_logo: String,
    val product_type: Int,
    val product_title: String
)
