/*
 * Content for sharing the candy center: image, link, title and description.
 */
package com.qm.bitdata.pro.business.user.modle

data class CandyCenterShareItem(
    val img: String,
    val url: String,
    val title: String,
    val desc: String,
)
