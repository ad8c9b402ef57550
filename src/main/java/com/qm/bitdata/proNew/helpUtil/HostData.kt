/*
 * Holds a list of API host strings as an immutable data holder.
 */
package com.qm.bitdata.proNew.helpUtil

data class HostData(
    val api: List<String>
)
