/*
 * Detail of a red packet, with its totals, receive progress and receivers, plus an error code and
 * message; every field may be null.
 */
package com.qm.bitdata.proNew.business.redpackage.bean

data class MyRedRevInfo(
    val sender_id_icon: String?,
    val sum: String?,
    val count: Int?,
    val recv_count: Int?,
    val recv_sum: String?,
    val is_expired: Int?,
    val bdt_price: String?,
    val tag: Int?,
    val content: String?,
    val rev_list: List<MyRedInfoRevListItem>?,
    val errcode: Int?,
    val errmsg:String?,
)
