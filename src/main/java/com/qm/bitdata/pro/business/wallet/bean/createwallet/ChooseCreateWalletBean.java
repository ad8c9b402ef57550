/*
 * Holds one coin entry in a create-wallet chooser. It keeps whether the entry is picked, whether
 * it may be picked at all, and the coin's logo, names and coinbase_id. The class is Serializable,
 * so whole instances can be serialized.
 */
package com.qm.bitdata.pro.business.wallet.bean.createwallet;

import java.io.Serializable;

public class ChooseCreateWalletBean implements Serializable{

    private boolean selected;  //false 未选择  true选择

    /**
     * Starts as true, so a new entry can be picked until setCan_select(false) is called, while
     * selected starts false.
     */
    private boolean can_select = true;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCan_select() {
        return can_select;
    }

    public void setCan_select(boolean can_select) {
        this.can_select = can_select;
    }

    private String coin_logo;
    private String coin_short_name;
    private String coin_name;
    private String coinbase_id;


    public String getCoin_logo() {
        return coin_logo;
    }

    public void setCoin_logo(String coin_logo) {
        this.coin_logo = coin_logo;
    }

    public String getCoin_short_name() {
        return coin_short_name;
    }

    public void setCoin_short_name(String coin_short_name) {
        this.coin_short_name = coin_short_name;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

}
