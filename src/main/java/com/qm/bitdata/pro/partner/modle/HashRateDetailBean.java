/*
 * Holds the detail fields of one item, including computing power, pricing, agreement and yield
 * values, and relies on Java serialization instead of Parcel. There are no hand-written write or
 * read methods. Java serialization stores each non-transient field by reflection, so the order of
 * field declarations does not matter, but the set of fields and their types do. The accessors
 * assign and return fields directly, with no validation or conversion.
 */
package com.qm.bitdata.pro.partner.modle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize. On deserialization no constructor of this class runs, and the fields are
 * restored directly from the stream.
 */
public class HashRateDetailBean implements Serializable {

    /**
     * An int field left unset holds 0, so 0 and an absent value look the same to readers.
     */
    private int id;
    private String name;
    private String project_introduction;
    private String issuer;
    private String risk_warning;
    private int pay_coin_id;
    private int output_coin_id;
    private int total;
    private String end_time;
    private String start_time;
    private int max_quantity;
    private int min_quantity;
    private String service_rate;
    private int duration;
    /**
     * An int count, with its unit kept separately as text in computing_power_unit and
     * computing_power_unit_short. Showing the value needs both.
     */
    private int computing_power;
    private String computing_power_unit;
    private String computing_power_unit_short;
    private String electricity_fees;
    private String mining_machinery;
    private String service_rate_view;
    private String item;
    private String output_coin_view;
    /**
     * A double here, while FundManagerDetailBean and HashRateListBean.ItemBean keep output_view as
     * a String, so values cannot move between these classes without conversion.
     */
    private double output_view;
    private String pay_coin_view;
    private String status_view;
    private int status;
    private String production_time;
    /**
     * The price fields are Strings, so this class does no rounding and no arithmetic on them.
     * Callers that compute with them must parse them and handle null.
     */
    private String pay_coin_price;
    private int purchased_amount;
    private String unit_price;
    private String unit_price_cny;
    /**
     * A String, not a boolean, so any check on it has to compare text and must allow for null.
     */
    private String is_user_agreement;
    private String agreement_url;
    /**
     * Like the other int fields, it reads 0 when never set, which a caller could take as a real
     * default quantity.
     */
    private int default_quantity;
    /**
     * A String with no numeric parsing here, unlike the int and double fields around it.
     */
    private  String yield;

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
    public int getDefault_quantity() {
        return default_quantity;
    }

    public void setDefault_quantity(int default_quantity) {
        this.default_quantity = default_quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getRisk_warning() {
        return risk_warning;
    }

    public void setRisk_warning(String risk_warning) {
        this.risk_warning = risk_warning;
    }

    public int getPay_coin_id() {
        return pay_coin_id;
    }

    public void setPay_coin_id(int pay_coin_id) {
        this.pay_coin_id = pay_coin_id;
    }

    public int getOutput_coin_id() {
        return output_coin_id;
    }

    public void setOutput_coin_id(int output_coin_id) {
        this.output_coin_id = output_coin_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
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

    public int getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(int max_quantity) {
        this.max_quantity = max_quantity;
    }

    public int getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(int min_quantity) {
        this.min_quantity = min_quantity;
    }

    public String getService_rate() {
        return service_rate;
    }

    public void setService_rate(String service_rate) {
        this.service_rate = service_rate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getComputing_power() {
        return computing_power;
    }

    public void setComputing_power(int computing_power) {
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

    /**
     * Returns a primitive double, so it never returns null and gives 0.0 when the field was never
     * set.
     */
    public double getOutput_view() {
        return output_view;
    }

    public void setOutput_view(double output_view) {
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

    /**
     * Returns the raw int with no mapping to status_view. The two fields are set independently and
     * nothing here keeps them consistent.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProduction_time() {
        return production_time;
    }

    public void setProduction_time(String production_time) {
        this.production_time = production_time;
    }

    public int getPurchased_amount() {
        return purchased_amount;
    }

    public void setPurchased_amount(int purchased_amount) {
        this.purchased_amount = purchased_amount;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price_cny() {
        return unit_price_cny;
    }

    public void setUnit_price_cny(String unit_price_cny) {
        this.unit_price_cny = unit_price_cny;
    }

    public String getPay_coin_price() {
        return pay_coin_price;
    }

    public void setPay_coin_price(String pay_coin_price) {
        this.pay_coin_price = pay_coin_price;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    /**
     * Returns the stored text unchanged, which may be null.
     */
    public String getIs_user_agreement() {
        return is_user_agreement;
    }

    public void setIs_user_agreement(String is_user_agreement) {
        this.is_user_agreement = is_user_agreement;
    }
}
