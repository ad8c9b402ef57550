/*
 * Generic server reply: status, message, name and code wrap a typed data payload. BaseFragment
 * treats status 200 as success.
 */
package com.qm.bitdata.pro.base;

import java.io.Serializable;

/**
 * Description: 公用javabean文件
 */

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = -8158480815209665811L;
    //{"status":1,"data":null,"code":200,"message":"成功","name":"SUCCESS"}
    public int status;

    public String message;

    public String name;

    public int code;

    public T data;

}
