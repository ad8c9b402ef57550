package com.qm.bitdata.proNew.business.btcMining.activity

/**
 * Intent extra key for the tab index. The order id key is the public PARMS_ORDER_ID of
 * MiningPayActivityKt.kt, which has the same value.
 */
private const val PARMS_TAB_INDEX = "parms_tab_index"
