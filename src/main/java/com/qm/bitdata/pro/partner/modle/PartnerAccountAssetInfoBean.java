/*
 * Holds a partner account summary: an int role level with its text, balances and an amount as
 * strings, an int disable value, and a list of per-coin entries. The outer class implements
 * Serializable, while each ListBean entry is a Parcelable with its own positional layout. The
 * accessors store and return values unchanged.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PartnerAccountAssetInfoBean implements Serializable {

    /**
     * A plain int, so it reads 0 until it is set. Nothing in this class gives any particular value
     * a meaning.
     */
    private int role_level;
    private String role_view;
    private String balance;
    private String balance_view;
    private String amount;
    private List<ListBean> list;
    /**
     * Also an int that defaults to 0. Nothing here reads it as a flag or checks its range.
     */
    private int partner_account_disable;

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public String getRole_view() {
        return role_view;
    }

    public void setRole_view(String role_view) {
        this.role_view = role_view;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance_view() {
        return balance_view;
    }

    public void setBalance_view(String balance_view) {
        this.balance_view = balance_view;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored list itself, which is null if it was never set. Edits made through it
     * change this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPartner_account_disable() {
        return partner_account_disable;
    }

    public void setPartner_account_disable(int partner_account_disable) {
        this.partner_account_disable = partner_account_disable;
    }

    /**
     * One per-coin entry. It parcels seven strings and then a boolean as one byte, in the order
     * its writeToParcel lists them.
     */
    public static class ListBean implements Parcelable {

        private String coinbase_id;
        private String coinbase_name;
        private String pic;
        private String freeze;
        private String output;
        private String balance;
        private String balance_view;
        /**
         * Parcelled as a single byte: 1 for true and 0 for false.
         */
        private boolean support_exchange;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public String getOutput() {
            return output;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBalance_view() {
            return balance_view;
        }

        public void setBalance_view(String balance_view) {
            this.balance_view = balance_view;
        }

        public boolean isSupport_exchange() {
            return support_exchange;
        }

        public void setSupport_exchange(boolean support_exchange) {
            this.support_exchange = support_exchange;
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.coinbase_id = in.readString();
            this.coinbase_name = in.readString();
            this.pic = in.readString();
            this.freeze = in.readString();
            this.output = in.readString();
            this.balance = in.readString();
            this.balance_view = in.readString();
            // Any nonzero byte reads back as true, which matches the 1 that writeToParcel writes
            // for true.
            this.support_exchange = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must keep the same order as the Parcel constructor. The byte is read last, so a field
         * added before it on only one side would make support_exchange come from the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coinbase_id);
            dest.writeString(this.coinbase_name);
            dest.writeString(this.pic);
            dest.writeString(this.freeze);
            dest.writeString(this.output);
            dest.writeString(this.balance);
            dest.writeString(this.balance_view);
            dest.writeByte(this.support_exchange ? (byte) 1 : (byte) 0);
        }

        /**
         * The framework's entry point for reading a ListBean from a Parcel. It must stay public,
         * static, final and named CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
