package com.qm.bitdata.pro.websocket;

/**
 * Each constant is a single shared instance, so the op set by sub() or unSub() is shared by every
 * caller and the last call wins.
 */
public enum SocketAction {

    MARKET_TRADE_DETAIL(ActionType.MARKET_TRADE_DETAIL),
    CANCLE_ALL(ActionType.CANCLE_ALL),
    MARKET_SPEC(ActionType.MARKET_PRICE_SPEC),
    MARKET_DEPTH_STEP5(ActionType.MARKET_DEPTH_STEP5),
    MARKET_DEPTH_STEP10(ActionType.MARKET_DEPTH_STEP10),
    MARKET_DEPTH_STEP0(ActionType.MARKET_DEPTH_STEP0),
    MARKET_DEPTH_PRICE(ActionType.MARKET_DEPTH_PRICE),
    MARKET_CHANGE_TOP(ActionType.MARKET_CHANGE_TOP);
    private String op;//操作方式 订阅，取消订阅
    private String ch;

    SocketAction(String type) {
        ch=type;
    }

    public String getOp() {
        return op;
    }

    public String getCh() {
        return ch;
    }

    /**
     * Sets op to "unsub" on the shared constant; read getOp() before another caller changes it.
     */
    public SocketAction unSub() {
        op = "unsub";
        return this;
    }

    public SocketAction sub() {
        op = "sub";
        return this;
    }

}
