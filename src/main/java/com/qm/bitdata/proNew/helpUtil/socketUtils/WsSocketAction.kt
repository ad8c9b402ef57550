/*
 * Socket subscription channels, each holding its channel string, with op set to "sub" or "unsub"
 * by chaining sub() or unSub().
 */
package com.qm.bitdata.proNew.helpUtil.socketUtils

enum class WsSocketAction(val ch: String) {//订阅类型枚举类

    /**
     * "market.trade.detail"
     */
    MARKET_TRADE_DETAIL("market.trade.detail"),

    /**
     * 清空所有订阅
     */
    CANCLE_ALL("all"),

    /**
     * 用户设置币种汇率
     */
    MARKET_SPEC("market.price.spec.set"),

    /**
     *五档
     */
    MARKET_DEPTH_STEP5("market.depth.step5"),
    /**
     *二十档
     */
    MARKET_DEPTH_STEP10("market.depth.step20"),
    /**
     *一档
     */
    MARKET_DEPTH_STEP0("market.depth.step0"),
    /**
     *市场相关价格
     */
    MARKET_DEPTH_PRICE("market.price.spec.set"),
    /**
     *涨跌数据
     */
    MARKET_CHANGE_TOP("market.change.top");

    /**
     * Each enum constant is one shared instance, so op holds whatever the last sub() or unSub()
     * call set, for every caller.
     */
    var op: String = ""
        private set

    fun unSub(): WsSocketAction {
        op = "unsub"
        return this
    }

    fun sub(): WsSocketAction {
        op = "sub"
        return this
    }
}
