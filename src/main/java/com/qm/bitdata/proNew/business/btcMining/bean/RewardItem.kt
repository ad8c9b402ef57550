/*
 * Holds one reward row as four positional string columns, with no names or types beyond the keys
 * colum_0 to colum_3.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

/**
 * Values stay raw strings, so "-0.00021011" keeps its sign and digits, and "9.04...USDT" carries a
 * unit suffix that must be stripped before parsing as a number.
 */
data class RewardItem(
    /**
     *             {
     *             "colum_0": "3734",
     *             "colum_1": "-0.00021011",
     *             "colum_2": "2.29546469",
     *             "colum_3": "9.047050548115269300USDT"
     *             },
     */
    var colum_0:String,
    var colum_1:String,
    var colum_2:String,
    var colum_3:String
)
