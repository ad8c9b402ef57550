/*
 * Selectable period option: an id, a duration, and a UI selection flag.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class DcbProductPeriodItem(
    val id: Int,
    val duration: Int,
    @Transient var isSelect: Boolean = false
)
