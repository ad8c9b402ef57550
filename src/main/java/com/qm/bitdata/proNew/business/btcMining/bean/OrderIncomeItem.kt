package com.qm.bitdata.proNew.business.btcMining.bean

/**
 * One day's output row; amounts are strings, parse them before summing.
 */
data class OrderIncomeItem(

    //"date":"2020-02-19",    //日期
    val date:String,

    //"amount":"10",          //今日产币
    val amount:String,

    // "day_hash_rate":"2",    //今日算力
    val day_hash_rate:String
)
