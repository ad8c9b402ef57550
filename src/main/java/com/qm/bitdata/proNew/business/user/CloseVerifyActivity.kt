package com.qm.bitdata.proNew.business.user

/**
 * Extra key, private to this file.
 */
private const val PARMS_DATA = "parms_data"
