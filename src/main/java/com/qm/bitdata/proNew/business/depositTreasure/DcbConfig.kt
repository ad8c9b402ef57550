/*
 * Holds a name together with an integer video status value.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class DcbConfig(
    val name: String,
    val video_status: Int
)
