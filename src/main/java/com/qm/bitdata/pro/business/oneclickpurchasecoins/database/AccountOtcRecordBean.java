/*
 * Holds one coin's account reply: a balance object and a list of records, each record possibly
 * carrying an ExtractItem. All four types implement Serializable so the whole object graph can be
 * written by Java serialization, and every field starts null, so a key the reply lacks reads back
 * as null, never as an empty value. No serialVersionUID is declared, so the serial version is
 * computed from the class shape and changes whenever a field is added or removed.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;
import java.util.List;

/**
 * One coin's account reply: the coin's balances (info) and its records (list).
 */
public class AccountOtcRecordBean implements Serializable {

    /**
     * Null until set; callers must check before reading balances.
     */
    private InfoBean info;
    /**
     * Null, not empty, when no records are set; serializing needs the list's runtime class to be
     * Serializable as well.
     */
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Balances of one coin; amounts are Strings as the server sends them.
     */
    public static class InfoBean implements Serializable {

        /**
         * Every amount here is a String: compare or add them only after parsing, since as text
         * "10" sorts before "9".
         */
        private String coinbase_id;
        private String coinbase_name;
        private String pic;
        /**
         * Amounts kept apart from each other; nothing here derives one from another.
         */
        private String available;
        private String freeze;
        /**
         * The _view fields are kept exactly as set and are shown without any formatting in this
         * class.
         */
        private String balance_view;
        private String balance_btc_view;
        private String balance_cny_view;
        private String balance_base_view;
        private String output;
        private String yesterday_output;
        private String yesterday_rake_back;
        private String processing_withdrawal;
        /**
         * Each getter returns its field as stored and each setter overwrites it with no check, so
         * null or blank input passes through.
         */
        private String risk_control_freeze;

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

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public String getBalance_view() {
            return balance_view;
        }

        public void setBalance_view(String balance_view) {
            this.balance_view = balance_view;
        }

        public String getBalance_btc_view() {
            return balance_btc_view;
        }

        public void setBalance_btc_view(String balance_btc_view) {
            this.balance_btc_view = balance_btc_view;
        }

        public String getBalance_cny_view() {
            return balance_cny_view;
        }

        public void setBalance_cny_view(String balance_cny_view) {
            this.balance_cny_view = balance_cny_view;
        }

        public String getBalance_base_view() {
            return balance_base_view;
        }

        public void setBalance_base_view(String balance_base_view) {
            this.balance_base_view = balance_base_view;
        }

        public String getOutput() {
            return output;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public String getYesterday_output() {
            return yesterday_output;
        }

        public void setYesterday_output(String yesterday_output) {
            this.yesterday_output = yesterday_output;
        }

        public String getYesterday_rake_back() {
            return yesterday_rake_back;
        }

        public void setYesterday_rake_back(String yesterday_rake_back) {
            this.yesterday_rake_back = yesterday_rake_back;
        }

        public String getProcessing_withdrawal() {
            return processing_withdrawal;
        }

        public void setProcessing_withdrawal(String processing_withdrawal) {
            this.processing_withdrawal = processing_withdrawal;
        }

        public String getRisk_control_freeze() {
            return risk_control_freeze;
        }

        public void setRisk_control_freeze(String risk_control_freeze) {
            this.risk_control_freeze = risk_control_freeze;
        }

    }

    /**
     * One deposit, withdrawal or transfer record; status "0" pending, "1" done, "2" failed, "3" cancelled.
     */
    public static class ListBean implements Serializable {

        /**
         * Record fields, all Strings and all null until set.
         */
        private String id;
        private String order_id;
        private String type;
        private String type_view;
        private String amount;
        private String amount_view;
        /**
         * One of "0", "1", "2" or "3" per the comment above; compare with equals, since == on
         * Strings compares references.
         */
        private String status;
        /**
         * Kept apart from status; nothing here keeps the two in step.
         */
        private String status_view;
        private String datetime_view;
        private String address;
        private String txid;
        private String block_chain;
        private String fee_view;
        private String desc;
        /**
         * Null for records that carry no extract details; check before reading its fields.
         */
        private ExtractItem extract;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_view() {
            return type_view;
        }

        public void setType_view(String type_view) {
            this.type_view = type_view;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount_view() {
            return amount_view;
        }

        public void setAmount_view(String amount_view) {
            this.amount_view = amount_view;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_view() {
            return status_view;
        }

        public void setStatus_view(String status_view) {
            this.status_view = status_view;
        }

        public String getDatetime_view() {
            return datetime_view;
        }

        public void setDatetime_view(String datetime_view) {
            this.datetime_view = datetime_view;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTxid() {
            return txid;
        }

        public void setTxid(String txid) {
            this.txid = txid;
        }

        public String getBlock_chain() {
            return block_chain;
        }

        public void setBlock_chain(String block_chain) {
            this.block_chain = block_chain;
        }

        public String getFee_view() {
            return fee_view;
        }

        public void setFee_view(String fee_view) {
            this.fee_view = fee_view;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public ExtractItem getExtract() {
            return extract;
        }

        public void setExtract(ExtractItem extract) {
            this.extract = extract;
        }

    }

    /**
     * Details of an internal withdrawal: how it was sent and to whom.
     */
    public static class ExtractItem implements Serializable {

        /**
         * Every field is a String and null until set; only one of phone, email or hash may be
         * filled for a given record, so check each for null.
         */
        private String type;
        private String remark;
        private String phone;
        private String email;
        private String hash;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

    }
}
