/*
 * Wraps one secret string; the generated toString prints it in full.
 */
package com.qm.bitdata.pro.business.user.modle

data class GoogleSecret(val secret: String)
