/*
 * Reports a single yes-or-no result from a host availability check.
 */
package com.qm.bitdata.proNew.helpUtil

/**
 * 可用性检查回调
 */
interface HostCheckCallback {
    fun onResult(available: Boolean)
}
