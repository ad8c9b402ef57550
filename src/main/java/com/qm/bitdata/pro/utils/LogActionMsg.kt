/*
 * Holds one log entry: its action category, message and source class name.
 */
package com.qm.bitdata.pro.utils

data class LogActionMsg(var action:LogActionType, var msg:String, var classFileName:String)
