package com.qm.bitdata.pro.business.wallet.bean.walletdetail;

import java.io.Serializable;

/**
 * Reply of wallet/eth/fee, wallet/btc/fee and wallet/omni/fee: the low, medium and high fee rate
 * (gwei per gas for ETH, satoshi per byte for BTC) and the coin's price in the display unit, all
 * as text.
 */
public class GetEthFeeBean implements Serializable {

    private String high;
    private String low;
    private String medium;
    private String price;

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
