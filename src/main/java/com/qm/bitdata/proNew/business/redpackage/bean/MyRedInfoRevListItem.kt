/*
 * One receiver of a red packet: shown user id, amount received and time.
 */
package com.qm.bitdata.proNew.business.redpackage.bean

data class MyRedInfoRevListItem(
    val user_id_view: String,
    val bdt: String,
    val ts: String,
)
