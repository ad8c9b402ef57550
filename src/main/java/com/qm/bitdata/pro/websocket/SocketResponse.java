/*
 * Holds one decoded incoming message: topic ch, payload data, scope and ms, all as public fields.
 */
package com.qm.bitdata.pro.websocket;

import java.io.Serializable;

public class SocketResponse<T> implements Serializable {

    private static final long serialVersionUID = -361559143855016513L;
    public String ch;//主题类型
    public T data;//动态参数值
    public String scope;
    public Long ms;


}
