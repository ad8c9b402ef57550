package com.qm.bitdata.proNew.business.depositTreasure

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * 特惠活期理财-产品详情
 * */
@Keep
data class DcbProductDetail(
    /**
    主键
     */
    val id: Int,
    /**
    产品标题
     */
    val title: String,
    /**
    币种id
     */
    val coin_id: Int,
    /**
    产品期限
     */
    val duration: Int,
    /**
    每手币数
     */
    val amount_per_hand: String,
    /**
    起购最少手
     */
    val min_hand: Int,
    /**
    每人最高购买 单位 :  手
     */
    val max_hand: Long,
    /**
    总手数
     */
    val max_hand_everyone: Long,
    /**
    是否能到期前赎回 1是 0 否
     */
    val is_early_redemption: Int,
    /**
    未持有到期不退息 0 是 1否
     */
    val is_transfer_out_income: Int,
    /**
    单人每日赎回最大手数
     */
    val max_redeem_perday: String,
    /**
    年化收益率
     */
    val annualized_yield: String,
    /**
    计息时间
     */
    val interest_time: String,
    /**
    收益分发时间
     */
    val income_distribution_time: Int,
    /**
    总手数
     */
    val total: Long,
    /**
    手数添加开始时间
     */
    val start_time: String,
    /**
    手数添加截止时间
     */
    val end_time: String,
    /**
    产品状态:1-上架，2-下架
     */
    val status: Int,
    val created_at: String,
    val updated_at: String,
    /**
    募集期收益类
     */
    val product_list: List<DcbProductPeriodItem> = ArrayList(),
    /**
    产品状态描述
     */
    val status_view: String,
    /**
    产品赎回时间
     */
    val redeem_time: String,
    /**
    单手预计收益
     */
    val income_per_hand: String,
    /**
    币种名称
     */
    val coin_name: String,
    /**
    币种logo
     */
    val coin_logo: String,
    /**
    年化收益率
     */
    val annualized_yield_view: String,
    /**
    每手币数
     */
    val amount_per_hand_view: String,
    /**
    购买协议url
     */
    val agreement_url: String,
    /**
    用户最大可购买手数
     */
    val user_purchase_quantity: String,
    /**
    产品类型
     */
    val type: Int,
    val product_title: String?,//产品名称
    val introduction_url: String?,//理财介绍(富文本编辑器)
    val income_frequency_view: String?,//收益频率（1/月）
    val manage_fee_view: String?,//管理费比例（0.25%年化）
    val manage_fee: String?,
    val selling_fee_view: String?,//销售服务费比例（0.15%年化）
    val selling_fee: String?,
    val qqh_introduction_url: String?//QQH介绍(富文本编辑器)
)
