/*
 * One guide step: its tab title, its explanatory text and a changeable selection flag.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view

data class AssetsGuideItem(val title:String,val content: String,var isSelect:Boolean=false)
