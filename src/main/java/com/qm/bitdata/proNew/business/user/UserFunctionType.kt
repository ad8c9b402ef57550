/*
 * Integer ids for user functions: a debug entry at -1, feature entries 0 to 4 and service entries
 * 21 to 24.
 */
package com.qm.bitdata.proNew.business.user

object UserFunctionType {

    /**
     * 系统-Debug 信息
     * */
    val SYSTEM_DEBUG_INFO = -1

    /**
     * 功能类
     * */
    val FEATURE_WALLET = 0
    val FEATURE_MESSAGE = 1
    val FEATURE_NOTICE = 2
    val FEATURE_RATE = 3
    val FEATURE_RECEIPT = 4

    /**
     * 服务和支持类
     * */
    val SERVICE_SECURITY = 21
    val SERVICE_HELP = 22
    val SERVICE_ABOUT = 23
    val SERVICE_CONTACT = 24

}
