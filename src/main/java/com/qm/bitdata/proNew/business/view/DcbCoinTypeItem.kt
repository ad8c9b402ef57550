/*
 * One coin choice in the picker list; isSelect drives its colour.
 */
package com.qm.bitdata.proNew.business.view

data class DcbCoinTypeItem(
    val coinName: String,
    val coinId: String,
    var isSelect: Boolean = false
)
