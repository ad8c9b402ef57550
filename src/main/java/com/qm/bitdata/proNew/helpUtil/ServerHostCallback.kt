/*
 * Callback for a host endpoint list or an error message.
 */
package com.qm.bitdata.proNew.helpUtil

interface ServerHostCallback {
    fun onList(hostEndPoints: List<HostEndPoint>)
    fun onError(errorMessage: String)
}
