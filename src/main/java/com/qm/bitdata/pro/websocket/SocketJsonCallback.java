/*
 * Forwards each socket callback to an empty protected hook, so subclasses override only onSuccess
 * or onFail as they need.
 */
package com.qm.bitdata.pro.websocket;

/**
 * 对于JSON类型的返回数据进行一个封装
 * 用户可实现相应的方法
 * @param <T> 返回数据的类型
 */

public class SocketJsonCallback<T> implements SocketCallback<T> {


    @Override
    public void onSocketSuccess(T response) {
        onSuccess(response);
    }

    @Override
    public void onSocketFail(String errorMsg) {
        onFail(errorMsg);
    }

    protected void onSuccess(T response) {

    }

    protected void onFail(String errorMsg) {

    }

}
