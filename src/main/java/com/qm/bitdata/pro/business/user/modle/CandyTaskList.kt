/*
 * Splits candy tasks into daily and common lists, each one mutable.
 */
package com.qm.bitdata.pro.business.user.modle

data class CandyTaskList(
    val daily: MutableList<CandyCenterTaskItem>,
    val common: MutableList<CandyCenterTaskItem>,
)
