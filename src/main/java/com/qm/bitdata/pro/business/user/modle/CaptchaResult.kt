/*
 * Carries a single sms_number string; equality compares only that field.
 */
package com.qm.bitdata.pro.business.user.modle

data class CaptchaResult(val sms_number: String)
