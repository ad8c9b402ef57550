/*
 * One selectable option: label, reported value and mutable selected flag.
 */
package com.qm.bitdata.proNew.business.view

data class DcbSelectItem(
    val title: String,
    val value: String,
    var isSelect: Boolean = false,
)
