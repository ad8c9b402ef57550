/*
 * Describes one level by name, conditions and rewards, with isSelect defaulting to false.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

data class LevelTypeData (
    var name: String,
    var condition: ConditionData,
    var reward: List<RewardItem>,
    var isSelect: Boolean = false
    )
