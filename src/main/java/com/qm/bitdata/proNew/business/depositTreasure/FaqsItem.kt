/*
 * One FAQ entry; mutable isExpand, false by default, marks it expanded.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class FaqsItem(
    val title : String,
    val content : String,
    var isExpand : Boolean = false
)
