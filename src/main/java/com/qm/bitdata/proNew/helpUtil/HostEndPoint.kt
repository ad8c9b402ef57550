/*
 * Describes one endpoint by host, port, scheme, type, feature string and priority.
 */
package com.qm.bitdata.proNew.helpUtil

data class HostEndPoint(
    val features: String,
    val host: String,
    val port: Int,
    val priority: Int,
    val scheme: String,
    val type: String,
)
