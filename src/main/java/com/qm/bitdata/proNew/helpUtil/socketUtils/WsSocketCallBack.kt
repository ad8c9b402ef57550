/*
 * Receives socket results for a channel and scope: data on success, a message on failure.
 */
package com.qm.bitdata.proNew.helpUtil.socketUtils

interface WsSocketCallBack {//正确 错误回调接口
    /**
     * 返回数据
     */
    fun onSocketSuccess(ch: String?, scope: String?, data: String?)

    /**
     * 失败数据
     */
    fun onSocketFail(ch: String?, scope: String?, msg: String?)
}
