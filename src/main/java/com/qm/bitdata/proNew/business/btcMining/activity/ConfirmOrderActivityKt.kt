/*
 * Declares one file-private string key for a data parameter.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

private const val PARMS_DATA = "parms_data"
