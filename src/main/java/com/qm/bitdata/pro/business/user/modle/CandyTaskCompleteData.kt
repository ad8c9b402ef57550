/*
 * Reward details for a finished candy task: amount, coin name, description.
 */
package com.qm.bitdata.pro.business.user.modle

data class CandyTaskCompleteData(
    val amount: String,
    val coin_name: String,
    val desc: String,
)
