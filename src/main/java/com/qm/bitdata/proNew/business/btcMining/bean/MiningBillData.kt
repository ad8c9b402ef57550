/*
 * Holds one mining order's bill record as a data class; Serializable lets the whole object,
 * including its details map, be written out as one unit.
 */
package com.qm.bitdata.proNew.business.btcMining.bean

import java.io.Serializable
import java.util.HashMap

/**
 * Only pay_at and details may be null; every other field, including the *_view display strings
 * kept beside raw status and cost, must be given a value.
 */
data class MiningBillData(
    var id : Int,
    var user_id :Int,
    var order_id  : String,
    var miner_number : String,
    var cost : String,
    var name : String,
    var details: HashMap<String,String>?, // 详情，一个键值对结构
    var status : Int,
    var start_at : String,
    var pay_at : String? ,
    var created_at : String,
    var updated_at : String,
    var status_view : String, //订单状态
    var cost_view : String,
    var cost_usdt: String
):Serializable
