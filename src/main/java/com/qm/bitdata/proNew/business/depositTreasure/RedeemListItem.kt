/*
 * One redeem record from the server, with order, coin, amount and product fields, shown as one row
 * of the list.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class RedeemListItem(
    val amount: String,
    val order_id: String, // 订单ID
    val coin_id: Int, // 币种ID
    val created_at: String,
    val duration: Int,
    val product_item: String,
    val coin_name: String,
    val coin_logo: String,
    val product_type: Int,
    val product_title: String,
)
