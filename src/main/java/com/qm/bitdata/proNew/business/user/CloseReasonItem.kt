/*
 * Holds one close-account reason, its tip text and a changeable selection flag.
 */
package com.qm.bitdata.proNew.business.user

data class CloseReasonItem(
    val closeType: String,
    val reason: String,
    val tipTitle: String,
    val tipContent: String,
    var isSelect: Boolean
)
