package com.qm.bitdata.proNew.business.btcMining.activity

/**
 * Intent extra keys for the tab index and order id.
 */
private const val PARMS_TAB_INDEX = "parms_tab_index"
private const val PARMS_ORDER_ID = "parms_order_id"
