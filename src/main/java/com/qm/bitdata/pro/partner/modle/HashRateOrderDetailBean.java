/*
 * Holds the details of one product and its order as plain strings, plus an optional nested
 * OrderBean, and lets Android flatten the whole object into a Parcel and rebuild it. Getters and
 * setters only store and return fields. They do no parsing or checking, so numbers, times and
 * flags stay in whatever text form they were set in. writeToParcel and the Parcel constructor walk
 * the same fixed sequence of 34 slots: 30 strings, the nested order in slot 31, then three more
 * strings. CREATOR is how the framework reaches that constructor when it unparcels the object.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable, so putting it in an Intent or Bundle goes through writeToParcel and
 * CREATOR below and not through Java serialization.
 */
public class HashRateOrderDetailBean implements Parcelable {

    /**
     * Every scalar field is a String, even where the name suggests a number or a time. Null is
     * allowed here and survives a parcel round trip, because writeString and readString both carry
     * null.
     */
    private String id;
    private String name;
    private String project_introduction;
    private String risk_warning;
    private String pay_coin_id;
    private String output_coin_id;
    private String total;
    private String end_time;
    private String start_time;
    private String max_quantity;
    private String min_quantity;
    private String service_rate;
    private String duration;
    private String computing_power;
    private String computing_power_unit;
    private String computing_power_unit_short;
    private String electricity_fees;
    private String mining_machinery;
    private String service_rate_view;
    private String item;
    private String output_coin_view;
    private String output_view;
    private String pay_coin_view;
    private String status_view;
    private String status;
    private String production_time;
    private String purchased_amount;
    private String unit_price;
    private String unit_price_bdt;
    private String issuer;
    /**
     * Nested order, which may be null: writeParcelable records a null marker and readParcelable
     * gives null back. setOrder stores the reference, so later changes to that OrderBean are also
     * seen through getOrder.
     */
    private OrderBean order;
    private String agreement_url;

    /**
     * Declared after the other fields and parcelled second to last, just before is_user_agreement.
     * The reader has only positions and no field names, so this tail order must be kept.
     */
    private String yield;

    /**
     * Kept as text. Nothing in this class turns it into a boolean, so callers work with the raw
     * string.
     */
    private String is_user_agreement;

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProject_introduction() {
        return project_introduction;
    }

    public void setProject_introduction(String project_introduction) {
        this.project_introduction = project_introduction;
    }

    public String getRisk_warning() {
        return risk_warning;
    }

    public void setRisk_warning(String risk_warning) {
        this.risk_warning = risk_warning;
    }

    public String getPay_coin_id() {
        return pay_coin_id;
    }

    public void setPay_coin_id(String pay_coin_id) {
        this.pay_coin_id = pay_coin_id;
    }

    public String getOutput_coin_id() {
        return output_coin_id;
    }

    public void setOutput_coin_id(String output_coin_id) {
        this.output_coin_id = output_coin_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public String getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(String min_quantity) {
        this.min_quantity = min_quantity;
    }

    public String getService_rate() {
        return service_rate;
    }

    public void setService_rate(String service_rate) {
        this.service_rate = service_rate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getComputing_power() {
        return computing_power;
    }

    public void setComputing_power(String computing_power) {
        this.computing_power = computing_power;
    }

    public String getComputing_power_unit() {
        return computing_power_unit;
    }

    public void setComputing_power_unit(String computing_power_unit) {
        this.computing_power_unit = computing_power_unit;
    }

    public String getComputing_power_unit_short() {
        return computing_power_unit_short;
    }

    public void setComputing_power_unit_short(String computing_power_unit_short) {
        this.computing_power_unit_short = computing_power_unit_short;
    }

    public String getElectricity_fees() {
        return electricity_fees;
    }

    public void setElectricity_fees(String electricity_fees) {
        this.electricity_fees = electricity_fees;
    }

    public String getMining_machinery() {
        return mining_machinery;
    }

    public void setMining_machinery(String mining_machinery) {
        this.mining_machinery = mining_machinery;
    }

    public String getService_rate_view() {
        return service_rate_view;
    }

    public void setService_rate_view(String service_rate_view) {
        this.service_rate_view = service_rate_view;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getOutput_coin_view() {
        return output_coin_view;
    }

    public void setOutput_coin_view(String output_coin_view) {
        this.output_coin_view = output_coin_view;
    }

    public String getOutput_view() {
        return output_view;
    }

    public void setOutput_view(String output_view) {
        this.output_view = output_view;
    }

    public String getPay_coin_view() {
        return pay_coin_view;
    }

    public void setPay_coin_view(String pay_coin_view) {
        this.pay_coin_view = pay_coin_view;
    }

    public String getStatus_view() {
        return status_view;
    }

    public void setStatus_view(String status_view) {
        this.status_view = status_view;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProduction_time() {
        return production_time;
    }

    public void setProduction_time(String production_time) {
        this.production_time = production_time;
    }

    public String getPurchased_amount() {
        return purchased_amount;
    }

    public void setPurchased_amount(String purchased_amount) {
        this.purchased_amount = purchased_amount;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price_bdt() {
        return unit_price_bdt;
    }

    public void setUnit_price_bdt(String unit_price_bdt) {
        this.unit_price_bdt = unit_price_bdt;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getIs_user_agreement() {
        return is_user_agreement;
    }

    public void setIs_user_agreement(String is_user_agreement) {
        this.is_user_agreement = is_user_agreement;
    }





    /**
     * Returns 0 because no field holds a file descriptor, and the nested OrderBean also reports 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields by position only, and the Parcel constructor must read the same types in
     * exactly this order. If one write were dropped, every later value would shift into the wrong
     * member; without the write of total, for example, end_time's text would land in total. A new
     * field must be added here and in the constructor at the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.project_introduction);
        dest.writeString(this.risk_warning);
        dest.writeString(this.pay_coin_id);
        dest.writeString(this.output_coin_id);
        dest.writeString(this.total);
        dest.writeString(this.end_time);
        dest.writeString(this.start_time);
        dest.writeString(this.max_quantity);
        dest.writeString(this.min_quantity);
        dest.writeString(this.service_rate);
        dest.writeString(this.duration);
        dest.writeString(this.computing_power);
        dest.writeString(this.computing_power_unit);
        dest.writeString(this.computing_power_unit_short);
        dest.writeString(this.electricity_fees);
        dest.writeString(this.mining_machinery);
        dest.writeString(this.service_rate_view);
        dest.writeString(this.item);
        dest.writeString(this.output_coin_view);
        dest.writeString(this.output_view);
        dest.writeString(this.pay_coin_view);
        dest.writeString(this.status_view);
        dest.writeString(this.status);
        dest.writeString(this.production_time);
        dest.writeString(this.purchased_amount);
        dest.writeString(this.unit_price);
        dest.writeString(this.unit_price_bdt);
        dest.writeString(this.issuer);
        // Writes the nested order's class name ahead of its fields, which lets readParcelable find
        // OrderBean.CREATOR on the way back. flags is passed through unchanged.
        dest.writeParcelable(this.order, flags);
        dest.writeString(this.agreement_url);
        dest.writeString(this.yield);
        // Last slot in the parcel, and the constructor reads it last too.
        dest.writeString(is_user_agreement);

    }

    /**
     * Lets code build an empty bean and fill it through setters; every field starts null.
     */
    public HashRateOrderDetailBean() {
    }

    /**
     * Rebuilds the bean from a Parcel written by writeToParcel, reading in the same order. Because
     * it is protected, outside the package and subclasses it is reached through CREATOR.
     */
    protected HashRateOrderDetailBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.project_introduction = in.readString();
        this.risk_warning = in.readString();
        this.pay_coin_id = in.readString();
        this.output_coin_id = in.readString();
        this.total = in.readString();
        this.end_time = in.readString();
        this.start_time = in.readString();
        this.max_quantity = in.readString();
        this.min_quantity = in.readString();
        this.service_rate = in.readString();
        this.duration = in.readString();
        this.computing_power = in.readString();
        this.computing_power_unit = in.readString();
        this.computing_power_unit_short = in.readString();
        this.electricity_fees = in.readString();
        this.mining_machinery = in.readString();
        this.service_rate_view = in.readString();
        this.item = in.readString();
        this.output_coin_view = in.readString();
        this.output_view = in.readString();
        this.pay_coin_view = in.readString();
        this.status_view = in.readString();
        this.status = in.readString();
        this.production_time = in.readString();
        this.purchased_amount = in.readString();
        this.unit_price = in.readString();
        this.unit_price_bdt = in.readString();
        this.issuer = in.readString();
        // Passes OrderBean's class loader so the class named in the parcel can be resolved. On a
        // null marker, order is left null.
        this.order = in.readParcelable(OrderBean.class.getClassLoader());
        this.agreement_url = in.readString();
        this.yield = in.readString();
        this.is_user_agreement = in.readString();

    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling. Renaming or
     * removing it makes reading this type from a Parcel fail.
     */
    public static final Creator<HashRateOrderDetailBean> CREATOR = new Creator<HashRateOrderDetailBean>() {
        @Override
        public HashRateOrderDetailBean createFromParcel(Parcel source) {
            return new HashRateOrderDetailBean(source);
        }

        @Override
        public HashRateOrderDetailBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill when it parcels arrays of this
            // type.
            return new HashRateOrderDetailBean[size];
        }
    };
}
