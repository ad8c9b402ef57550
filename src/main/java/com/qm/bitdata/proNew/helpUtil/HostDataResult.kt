/*
 * Carries host endpoints with expiry, generation time, version, signing algorithm name, key id and
 * signature fields.
 */
package com.qm.bitdata.proNew.helpUtil

data class HostDataResult(
    val endpoints: List<HostEndPoint>,
    val expires_at: Long,
    val generated_at: Long,
    val version: Int,
    val sign_alg: String,
    val key_id: String,
    val signature: String,
)
