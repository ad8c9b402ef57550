/*
 * One list row; the adapter shows sum when sending, and bdt when receiving.
 */
package com.qm.bitdata.proNew.business.redpackage.bean

data class RedListItem(
    val nickname_view: String,
    val red_packet_id: String,
    val tag: Int,
    val ts: String,
    val sum: String,
    val bdt: String?,
    val count: Int,
    val recv_count: Int,
)
