/*
 * Mutable bean with a getter and a setter per field, holding an api_key string and its sign string
 * exactly as they were set.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

/**
 * 一键授权返回的 api_key 和加密的 secret(sign)
 */
public class ApiKeyAndSignModle {
    private String api_key;
    private String sign;

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
