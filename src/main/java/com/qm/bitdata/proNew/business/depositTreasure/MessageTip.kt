/*
 * Holds a tip's optional summary text and its url.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class MessageTip(
    val summary: String?,
    val url: String,
)
