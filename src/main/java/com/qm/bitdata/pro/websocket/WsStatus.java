package com.qm.bitdata.pro.websocket;

/**
 * Only connecting, connected and failed are tracked; there is no closed or idle value.
 */
public enum WsStatus {
    /**
     * WebSocket连接上
     */
    CONNECT_SUCCESS,
    /**
     * WebSocket 连接失败
     */
    CONNECT_FAIL,
    /**
     * 正在连接
     */
    CONNECTING
}
