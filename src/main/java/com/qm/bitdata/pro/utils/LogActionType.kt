/*
 * Lists the action categories that a log entry can be tagged with.
 */
package com.qm.bitdata.pro.utils

enum class LogActionType {
    BaiDuFace,
    WithdrawalsCoin,
    Other
}
