/*
 * Four connection states a web socket link can be in: connecting, connected, failed or closed.
 */
package com.qm.bitdata.proNew.helpUtil.socketUtils

enum class WsConnectStatus {//枚举类

    /**
     * 连接成功
     */
    CONNECT_SUCCESS,

    /**
     * 连接失败
     */
    CONNECT_FAIL,

    /**
     * 连接中
     */
    CONNECTING,

    /**
     * 连接关闭、未连接
     */
    CONNECT_CLOSE

}
