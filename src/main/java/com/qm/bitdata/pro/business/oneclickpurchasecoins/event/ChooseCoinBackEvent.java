/*
 * Holds a chosen coin's id, name and picture string. The constructors let a sender omit the name,
 * or both the name and the picture, which then stay null until a setter fills them. Every field
 * stays mutable through its setter after construction.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

public class ChooseCoinBackEvent {

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    private String pic;
    /**
     * Only the id is set here, so getCoinbase_name and getPic return null.
     */
    public ChooseCoinBackEvent(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public ChooseCoinBackEvent(String coinbase_id, String coinbase_name, String pic) {
        this.coinbase_id = coinbase_id;
        this.coinbase_name = coinbase_name;
        this.pic = pic;
    }

    /**
     * The picture stays null with this constructor.
     */
    public ChooseCoinBackEvent(String coinbase_id, String coinbase_name) {
        this.coinbase_id = coinbase_id;
        this.coinbase_name = coinbase_name;
    }

    private String coinbase_id;

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    private String coinbase_name;
}
