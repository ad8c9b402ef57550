/*
 * Declares the intent extra key used for passing an order identifier.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

const val PARMS_ORDER_ID = "parms_order_id"
