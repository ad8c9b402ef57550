/*
 * Pairs the two condition items for one level, one of each item type.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

data class ConditionData(
    var item_0: ConditionItem0,
    var item_1: ConditionItem1
)
