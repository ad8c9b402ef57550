/*
 * Declares file-private string keys for a product id and an item name.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

private const val PARMS_PRODUCT_ID = "parms_product_id"
private const val PARMS_ITEM_NAME = "parms_item_name"
