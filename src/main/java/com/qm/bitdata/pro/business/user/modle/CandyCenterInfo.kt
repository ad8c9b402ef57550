/*
 * Top-level candy center payload: totals, daily and common tasks, share data.
 */
package com.qm.bitdata.pro.business.user.modle

data class CandyCenterInfo(
    val amount: String,
    val balance: String,
    val list: CandyTaskList,
    val share: CandyCenterShareItem,
)
