package com.qm.bitdata.proNew.business.deal

/**
 * The adapter shows every string as-is. It never displays status.
 */
data class TestSwapsEntrustItem(
    val name: String,  // 最终行为
    val type: String,  // 行为对象
    val total: String,   // 总数
    val price: String,     // 委托价格
    val amount: String, // 成交数量
    val priceAve: String, // 成交均价
    val time: String,  // 委托时间
    val status: Int = 0    // 状态（暂时不用）
)
