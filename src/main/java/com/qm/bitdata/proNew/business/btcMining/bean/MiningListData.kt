/*
 * Splits mining items into started and finished lists, serialized together as one object.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

import java.io.Serializable

data class MiningListData(
    var started_list: List<MiningListItem>,
    var finished_list: List<MiningListItem>
) : Serializable
