package com.qm.bitdata.pro.websocket;

/**
 * WebSocket 回调接口
 * @param <T>
 */

public interface SocketCallback<T> {

    /**
     * 失败回调
     * @param errorMsg 返回错误信息
     */
    void onSocketFail(String errorMsg);


    /**
     * 成功回调接口
     * @param response 解析后的数据
     */
    void onSocketSuccess(T response);

}
