/*
 * Groups three text fields with a list of levels, each carrying its own conditions and rewards.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

data class AccountSystemData (
    var role: String,
    var rule: String,
    var tips: String,
    var levelType: List<LevelTypeData>
    )
