/*
 * Serializable reply holding gt, challenge, success and new_captcha values for a verification
 * service, plus a string status and a typed data payload.
 */
package com.qm.bitdata.pro.base;

import java.io.Serializable;

/**
 * Description: <huobijavabean文件><br>
 */

public class HuoBiResponse<T> implements Serializable {
    private static final long serialVersionUID = 8703853183269691342L;
    //success：1，表示极验获取服务器正常，可以进行人机识别，同一客户端后续无需再次初始化。
    //success：0，表示表示极验服务器宕机，需要使用备用方案，同一客户端后续可以不必再次初始化，直接使用备用方案即可
    public int success;
    public String gt;
    public String challenge;
    //success：1，表示新验证；0，表示老验证
    public int new_captcha;
    public String status;//"error","msg","data"
    public T data;
}
