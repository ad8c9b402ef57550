/*
 * Request body for the socket; the Gson annotations fix the keys op, ch, scope and data, and
 * toString returns GsonConvertUtil.toJson of it.
 */
package com.qm.bitdata.proNew.helpUtil.socketUtils

import com.google.gson.annotations.SerializedName
import com.qm.bitdata.pro.utils.GsonConvertUtil

class WsSocketRequest{
    //请求参数类

    @SerializedName("op")
    var op: String = ""

    @SerializedName("ch")
    var ch:String=""

    @SerializedName("scope")
    var scope:String=""

    @SerializedName("data")
    var data: Any? = null

    override fun toString(): String {
        return GsonConvertUtil.toJson(this)
    }
}
