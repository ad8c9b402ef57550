/*
 * One task row; status 1 enables its action in CandyCenterDailyAdapter.
 */
package com.qm.bitdata.pro.business.user.modle

data class CandyCenterTaskItem(
    val pic: String,
    val type: Int,
    val name: String,
    val status: Int,
    val status_view: String,
    val desc: String,
)
