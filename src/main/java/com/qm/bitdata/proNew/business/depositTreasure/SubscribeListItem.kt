/*
 * One subscription record from the paged list, parsed in SubscribeHistoryFragment.getData and
 * shown through SubscribeHistoryAdapter.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class SubscribeListItem(
    val coin_id: Int,
    val duration: Int,
    val order_id: String,
    val purchase_quantity: Int,
    val status: Int,
    val pay_at: String,
    val product_item: String,
    val coin_name: String,
    val coin_logo: String,
    val status_view: String,
    val product_type: Int,
    val product_title: String,
)
