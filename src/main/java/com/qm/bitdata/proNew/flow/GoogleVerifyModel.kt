/*
 * Response data whose service_token the Google verify screen returns to its launcher.
 */
package com.qm.bitdata.proNew.flow

data class GoogleVerifyModel(
    val service_token: String,
)
