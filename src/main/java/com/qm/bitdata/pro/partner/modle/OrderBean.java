/*
 * Holds one purchase order's values as text, plus a list of strings in miner_list, and converts to
 * and from an Android Parcel. HashRateOrderDetailBean carries it inside its own parcel through
 * writeParcelable, readParcelable and CREATOR. writeToParcel and the Parcel constructor share a
 * fixed layout of 22 slots: 20 strings, then the miner list, then order_status_view. The accessors
 * do no parsing or validation.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable, so it can travel inside a parent bean's parcel or on its own through an Intent.
 */
public class OrderBean implements Parcelable {

    private String order_id;
    private String purchase_quantity;
    private String sum_computer_power;
    private String purchase_quantity_unit_view;
    private String summary_income;
    private String yesterday_income;
    private String output_coin_view;
    private String output_coin_expected;
    private String contract_sign_url;
    private String service_fee;
    private String amount;
    private String status;
    private String finished_time;
    /**
     * Held apart from finished_time and parcelled right after it. Both stay strings, so any
     * conversion between them happens outside this class.
     */
    private String finished_timestamp;
    private String end_time;
    private String created_time;
    private String pay_time;
    private String pay_account_view;
    private String product_pay_amount;
    private String pay_coin_view;
    /**
     * The only field that is not a String. It is stored and returned by reference, so a caller
     * that edits the list from getMiner_list changes this bean as well.
     */
    private List<String> miner_list;
    /**
     * Declared last and written last. Its accessors sit at the top of the class, but its parcel
     * slot follows the write order, not the order of the accessors.
     */
    private String order_status_view;

    public String getOrder_status_view() {
        return order_status_view;
    }

    public void setOrder_status_view(String order_status_view) {
        this.order_status_view = order_status_view;
    }

    public List<String> getMiner_list() {
        return miner_list;
    }

    public void setMiner_list(List<String> miner_list) {
        this.miner_list = miner_list;
    }

    public String getFinished_timestamp() {
        return finished_timestamp;
    }

    public void setFinished_timestamp(String finished_timestamp) {
        this.finished_timestamp = finished_timestamp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPurchase_quantity() {
        return purchase_quantity;
    }

    public void setPurchase_quantity(String purchase_quantity) {
        this.purchase_quantity = purchase_quantity;
    }

    public String getSum_computer_power() {
        return sum_computer_power;
    }

    public void setSum_computer_power(String sum_computer_power) {
        this.sum_computer_power = sum_computer_power;
    }

    public String getPurchase_quantity_unit_view() {
        return purchase_quantity_unit_view;
    }

    public void setPurchase_quantity_unit_view(String purchase_quantity_unit_view) {
        this.purchase_quantity_unit_view = purchase_quantity_unit_view;
    }

    public String getSummary_income() {
        return summary_income;
    }

    public void setSummary_income(String summary_income) {
        this.summary_income = summary_income;
    }

    public String getYesterday_income() {
        return yesterday_income;
    }

    public void setYesterday_income(String yesterday_income) {
        this.yesterday_income = yesterday_income;
    }

    public String getOutput_coin_view() {
        return output_coin_view;
    }

    public void setOutput_coin_view(String output_coin_view) {
        this.output_coin_view = output_coin_view;
    }

    public String getOutput_coin_expected() {
        return output_coin_expected;
    }

    public void setOutput_coin_expected(String output_coin_expected) {
        this.output_coin_expected = output_coin_expected;
    }

    public String getContract_sign_url() {
        return contract_sign_url;
    }

    public void setContract_sign_url(String contract_sign_url) {
        this.contract_sign_url = contract_sign_url;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_account_view() {
        return pay_account_view;
    }

    public void setPay_account_view(String pay_account_view) {
        this.pay_account_view = pay_account_view;
    }

    public String getProduct_pay_amount() {
        return product_pay_amount;
    }

    public void setProduct_pay_amount(String product_pay_amount) {
        this.product_pay_amount = product_pay_amount;
    }

    public String getPay_coin_view() {
        return pay_coin_view;
    }

    public void setPay_coin_view(String pay_coin_view) {
        this.pay_coin_view = pay_coin_view;
    }

    public OrderBean() {
    }


    /**
     * Reads the layout written by writeToParcel in the same order, and any mismatch shifts every
     * later value. It is reached through CREATOR, including when HashRateOrderDetailBean reads its
     * nested order.
     */
    protected OrderBean(Parcel in) {
        this.order_id = in.readString();
        this.purchase_quantity = in.readString();
        this.sum_computer_power = in.readString();
        this.purchase_quantity_unit_view = in.readString();
        this.summary_income = in.readString();
        this.yesterday_income = in.readString();
        this.output_coin_view = in.readString();
        this.output_coin_expected = in.readString();
        this.contract_sign_url = in.readString();
        this.service_fee = in.readString();
        this.amount = in.readString();
        this.status = in.readString();
        this.finished_time = in.readString();
        this.finished_timestamp = in.readString();
        this.end_time = in.readString();
        this.created_time = in.readString();
        this.pay_time = in.readString();
        this.pay_account_view = in.readString();
        this.product_pay_amount = in.readString();
        this.pay_coin_view = in.readString();
        // Gives null when a null list was written and a new ArrayList otherwise, so after
        // unparceling miner_list is a different list object from the one that was written.
        this.miner_list = in.createStringArrayList();
        this.order_status_view = in.readString();
    }

    /**
     * Returns 0 because nothing here carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes by position, so any new field must go here and into the Parcel constructor at the
     * same spot. Adding one before miner_list on only one side would make the list read from a
     * string slot and misread everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.purchase_quantity);
        dest.writeString(this.sum_computer_power);
        dest.writeString(this.purchase_quantity_unit_view);
        dest.writeString(this.summary_income);
        dest.writeString(this.yesterday_income);
        dest.writeString(this.output_coin_view);
        dest.writeString(this.output_coin_expected);
        dest.writeString(this.contract_sign_url);
        dest.writeString(this.service_fee);
        dest.writeString(this.amount);
        dest.writeString(this.status);
        dest.writeString(this.finished_time);
        dest.writeString(this.finished_timestamp);
        dest.writeString(this.end_time);
        dest.writeString(this.created_time);
        dest.writeString(this.pay_time);
        dest.writeString(this.pay_account_view);
        dest.writeString(this.product_pay_amount);
        dest.writeString(this.pay_coin_view);
        // writeStringList records the size first, or -1 for null, then each element.
        // createStringArrayList reads it back the same way.
        dest.writeStringList(this.miner_list);
        dest.writeString(this.order_status_view);
    }

    /**
     * Looked up by name by the framework, including through HashRateOrderDetailBean's
     * readParcelable call. It must stay public, static, final and named CREATOR.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Gives an array of nulls, sized for the framework to fill.
            return new OrderBean[size];
        }
    };
}
