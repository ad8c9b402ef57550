/*
 * Matches the other condition item but adds investInBdt and investInUsdt strings, each with a
 * description string.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

data class ConditionItem1(
    var title: String,
    var investInBdt: String,
    var investInUsdt: String,
    var investInBdtDesc: String,
    var investInUsdtDesc: String,
    var type:  Int,
    var btn: String,
    var isClick: Int
)
