/*
 * Holds one condition's text fields, with type and isClick kept as integers.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

data class ConditionItem0(
    var title: String,
    var complete: String,
    var type:  Int,
    var btn: String,
    var isClick: Int
)
