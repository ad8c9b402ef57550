package com.qm.bitdata.proNew.business.btcMining.bean

import java.io.Serializable

/**
 * Serializable, so any field type added here must also be serializable or writing the object
 * fails. Amounts stay strings as received, some with a unit suffix such as "0.4800USD", so strip
 * and parse before arithmetic. Only the original prices, pics and status_view may be null.
 */
data class MiningListItem(

    //"id":5                                    //矿种id
    var id: Int,

    //"name":"BTC-1"                            //矿种名称
    var name: String,

    //"pay_coin_id":1                           //支付币种id
    var pay_coin_id: Int,

    //"output_coin_id":2                        // 产币id
    var output_coin_id: Int,

    //"computing_power":"100",           //     // 算力
    var computing_power: String,

    //"computing_power_unit":"T",           //  算力单位
    var computing_power_unit: String,

    // "electricity_fee_price":"0.4800USD",      // 电费
    var electricity_fee_price: String,

    //"unit_price_cny":"0.0002",              //算力单价（用户所见）
    var unit_price_cny: String,

    //"unit_price_cny_original":"0.0011",     //算力单价-原价
    var unit_price_cny_original: String?,

    //图片
    var pics:List<String>?,

    //"start_time":"20190102",
    var start_time:String,

    //"end_time":"20210102",                 //结束时间
    var end_time: String,

    //"item":2,
    var item:Int,

    //"output_coin_view":"USDT",         //产币 显示
    var output_coin_view: String,

     //产币图片地址
     var output_coin_pic: String,

     //"output_view":"0.66539660",          //产币量（用户所见）
      var output_view: String,

      // "unit_price_cny_view":"0.0002CNY",      //算力单价
      var unit_price_cny_view: String,

      // "unit_price_cny_original_view":"0.0011CNY", //算力单价-原价
      var unit_price_cny_original_view: String?,

    var status:Int,

    var status_view:String?
):Serializable{

}
