package com.qm.bitdata.proNew.view

/**
 * One entry of a function grid: its icon, label, the id its click handler switches on, whether
 * the tag badge is shown, and the tag image (-1 keeps the badge image of the layout).
 */
data class HomeFunctionItem(
    val imgResId: Int,
    val title: String?,
    val functionId: Int,
    val showNew: Boolean,
    val tagImageResId: Int = -1
)
