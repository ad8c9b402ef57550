package com.qm.bitdata.pro.business.wallet.bean.addicontype;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of wallet/chain/category: id "1" holds the main-chain coins, id "2" the ERC-20
 * tokens. The children are passed to the icon-type pages as a Serializable list.
 */
public class AddIconTypeBean implements Serializable {

    private String id;
    private String label;
    private ArrayList<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * One coin or token. address is the token's contract address (empty for a main-chain coin);
     * open tells whether it is shown in the wallet, toCreate whether its chain wallet is still to
     * be created. That is device state the server cannot know, so a coin counts as still to be
     * created until the page finds a wallet row for it.
     */
    public static class ChildrenBean implements Serializable {

        private String address;
        private String coinbase_id;
        private String coinbase_name;
        private String coinbase_name_view;
        private String pic;
        private boolean open;
        private boolean toCreate = true;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public String getCoinbase_name_view() {
            return coinbase_name_view;
        }

        public void setCoinbase_name_view(String coinbase_name_view) {
            this.coinbase_name_view = coinbase_name_view;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isToCreate() {
            return toCreate;
        }

        public void setToCreate(boolean toCreate) {
            this.toCreate = toCreate;
        }
    }
}
