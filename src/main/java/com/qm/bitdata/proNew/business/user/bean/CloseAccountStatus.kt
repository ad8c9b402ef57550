/*
 * Carries phone, email and a balance flag for account closing.
 */
package com.qm.bitdata.proNew.business.user.bean

data class CloseAccountStatus(
    val phone:String,
    val email:String,
    val balance:Boolean
)
