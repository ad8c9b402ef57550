/*
 * Red packet settings: amounts and price as strings, plus an integer level.
 */
package com.qm.bitdata.proNew.business.redpackage.bean

data class RedPacketConfig(
    val total_amount: String,
    val act_amount: String,
    val bdt_price: String,
    val level: Int,
)
