/*
 * Adapts the networktools Ping listener to WsManagerUtils.PingTimeCallback, reporting the averaged
 * time of a finished ping run for the URL it was built with, and -1 when the run ends without
 * stats.
 */
package com.qm.bitdata.proNew.helpUtil.socketUtils

import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.XLogManager
import com.stealthcopter.networktools.Ping
import com.stealthcopter.networktools.ping.PingResult
import com.stealthcopter.networktools.ping.PingStats

class PingTimeListener(private val pingCallBack: WsManagerUtils.PingTimeCallback, private val url: String) : Ping.PingListener {
    override fun onResult(pingResult: PingResult?) {}
    override fun onFinished(pingStats: PingStats?) {
        XLogManager.i("pingTime_finished->$pingStats")
        if (pingStats!=null)
            pingCallBack.pingResult(url, pingStats.averageTimeTaken)
        else   pingCallBack.pingResult(url,-1f)
    }

    /**
     * An error also reports -1, so a caller waiting for every host's result still gets a value for
     * this one.
     */
    override fun onError(e: Exception?) {
        L.e(WsManagerUtils.TAG, "pingTime_finished->" + e?.message)
        XLogManager.i("pingTime_finished->" + e?.message)
        pingCallBack.pingResult(url, -1f)
    }

}
