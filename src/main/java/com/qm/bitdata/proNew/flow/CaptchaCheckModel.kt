/*
 * Data class carrying a single service_token string value.
 */
package com.qm.bitdata.proNew.flow

data class CaptchaCheckModel(
    val service_token: String,
)
