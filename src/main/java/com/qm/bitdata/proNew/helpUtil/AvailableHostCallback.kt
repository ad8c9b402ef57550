/*
 * Reports either a usable URL or that none could be found.
 */
package com.qm.bitdata.proNew.helpUtil

interface AvailableHostCallback {

    fun onAvailable(availableUrl: String)

    fun onNoAvailable()
}
