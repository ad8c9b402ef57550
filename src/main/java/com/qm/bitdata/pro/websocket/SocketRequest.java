/*
 * Models an outgoing socket message whose fields Gson writes under the keys op, ch, data and
 * scope. Callers either use one of three constructors or fill a Builder and call build. Any field
 * that no constructor or builder call sets stays null.
 */
package com.qm.bitdata.pro.websocket;

import com.google.gson.annotations.SerializedName;

/**
 * 请求数据类型
 * @param <T>
 */
public class SocketRequest<T> {

    @SerializedName("op")
    private String op;//操作类型 用于区分订阅，取消订阅

    @SerializedName("ch")
    private String ch;//请求时的主题类型

    @SerializedName("data")
    private T data;//动态的参数类型值，参数名不是必须的

    @SerializedName("scope")
    private String scope;

    public SocketRequest(String op, String ch, T data) {
        this.op = op;
        this.ch = ch;
        this.data = data;
    }

    /**
     * The first two arguments fill op and ch, and data stays null.
     */
    public SocketRequest(String type, String action, String scope) {
        this.op = type;
        this.ch = action;
        this.scope = scope;
    }

    public SocketRequest(String op, String ch, T data, String scope) {
        this.op = op;
        this.ch = ch;
        this.data = data;
        this.scope = scope;
    }


    /**
     * 用于灵活创建 Request
     * @param <T>
     */
    public static class Builder<T> {
        /**
         * The builder's fields start null and are copied as they stand into the request that build
         * creates.
         */
        private String op;
        private String ch;
        private T data;
        private String scope;

        public Builder() {
        }

        /**
         * The chained setters return the raw Builder type, so after the first call the chain loses
         * T and build yields a raw SocketRequest.
         */
        public Builder op(String op) {
            this.op = op;
            return this;
        }

        public Builder ch(String ch) {
            this.ch = ch;
            return this;
        }

        public Builder data(T data) {
            this.data = data;
            return this;
        }

        /**
         * The argument sets scope, not data, whatever its parameter name.
         */
        public Builder scope(String data) {
            this.scope = data;
            return this;
        }

        /**
         * Each call creates a fresh request from the current values, so one builder can produce
         * several requests.
         */
        public SocketRequest build() {
            return new SocketRequest<>(op, ch, data, scope);
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public String getScope() {
            return scope;
        }
    }
}
