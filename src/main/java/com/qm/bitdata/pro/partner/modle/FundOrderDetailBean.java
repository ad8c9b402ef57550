/*
 * Holds a detail record that combines fund fields with a nested OrderBean and moves it between
 * Android components as a Parcelable. Every scalar is kept as a String, including the fields that
 * FundManagerDetailBean keeps as ints. writeToParcel writes the 23 scalars in declaration order,
 * then the OrderBean, then tag, then the FundIntroductionBean list. The Parcel constructor,
 * reached through CREATOR, reads the values back in that exact order. The accessors assign and
 * return references directly.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FundOrderDetailBean implements Parcelable {

    /**
     * A String even for ids and counts, so a value such as "12" is passed along as text. A caller
     * that needs a number must parse it and handle null itself.
     */
    private String id;
    private String name;
    /**
     * A plain String, kept apart from project_introduction_view, which holds a list of
     * FundIntroductionBean. Each is written and read separately.
     */
    private String project_introduction;
    private String pay_coin_id;
    private String output_coin_id;
    private String income_rate;
    private String total;
    private String end_time;
    private String start_time;
    private String max_quantity;
    private String min_quantity;
    private String service_rate;
    private String duration;
    private String service_rate_view;
    private String item;
    private String output_coin_view;
    private String output_view;
    private String pay_coin_view;
    private String status_view;
    private String status;
    private String production_time;
    private String purchased_amount;
    private String purchased_number;
    /**
     * Carried with writeParcelable, which records the object's class name before its contents. It
     * may be null.
     */
    private OrderBean order;
    /**
     * This class writes tag before project_introduction_view, the reverse of
     * FundManagerDetailBean, so the parcel layouts of the two classes cannot be swapped.
     */
    private List<String> tag;
    private List<FundIntroductionBean> project_introduction_view;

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

    public String getIncome_rate() {
        return income_rate;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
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

    public String getPurchased_number() {
        return purchased_number;
    }

    public void setPurchased_number(String purchased_number) {
        this.purchased_number = purchased_number;
    }

    /**
     * Returns the nested object itself, not a copy.
     */
    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<FundIntroductionBean> getProject_introduction_view() {
        return project_introduction_view;
    }

    public void setProject_introduction_view(List<FundIntroductionBean> project_introduction_view) {
        this.project_introduction_view = project_introduction_view;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public FundOrderDetailBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 no matter what order or the list elements hold.
        return 0;
    }

    /**
     * The sequence of writes here is the contract with the Parcel constructor. Moving, adding or
     * removing one write without the matching read makes every later field receive a neighbour's
     * value. flags is passed on only to the nested OrderBean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each scalar goes through writeString, so null values come back as null rather than
        // failing.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.project_introduction);
        dest.writeString(this.pay_coin_id);
        dest.writeString(this.output_coin_id);
        dest.writeString(this.income_rate);
        dest.writeString(this.total);
        dest.writeString(this.end_time);
        dest.writeString(this.start_time);
        dest.writeString(this.max_quantity);
        dest.writeString(this.min_quantity);
        dest.writeString(this.service_rate);
        dest.writeString(this.duration);
        dest.writeString(this.service_rate_view);
        dest.writeString(this.item);
        dest.writeString(this.output_coin_view);
        dest.writeString(this.output_view);
        dest.writeString(this.pay_coin_view);
        dest.writeString(this.status_view);
        dest.writeString(this.status);
        dest.writeString(this.production_time);
        dest.writeString(this.purchased_amount);
        dest.writeString(this.purchased_number);
        // Forwarding flags lets the nested object see the same write context. A null order is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.order, flags);
        dest.writeStringList(this.tag);
        // Elements are written without class names, so the read side must supply
        // FundIntroductionBean.CREATOR.
        dest.writeTypedList(this.project_introduction_view);
    }

    /**
     * Reads the values back in the same sequence as writeToParcel. For example, the value read
     * into status is the twentieth string, because status was the twentieth string written.
     */
    protected FundOrderDetailBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.project_introduction = in.readString();
        this.pay_coin_id = in.readString();
        this.output_coin_id = in.readString();
        this.income_rate = in.readString();
        this.total = in.readString();
        this.end_time = in.readString();
        this.start_time = in.readString();
        this.max_quantity = in.readString();
        this.min_quantity = in.readString();
        this.service_rate = in.readString();
        this.duration = in.readString();
        this.service_rate_view = in.readString();
        this.item = in.readString();
        this.output_coin_view = in.readString();
        this.output_view = in.readString();
        this.pay_coin_view = in.readString();
        this.status_view = in.readString();
        this.status = in.readString();
        this.production_time = in.readString();
        this.purchased_amount = in.readString();
        this.purchased_number = in.readString();
        // The class name stored by writeParcelable is resolved with OrderBean's class loader. A
        // loader that cannot see the class makes the read fail.
        this.order = in.readParcelable(OrderBean.class.getClassLoader());
        // These two list reads must stay in this order, tag before project_introduction_view,
        // because writeToParcel wrote them that way.
        this.tag = in.createStringArrayList();
        this.project_introduction_view = in.createTypedArrayList(FundIntroductionBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling this
     * type, including when it is nested inside another Parcelable.
     */
    public static final Parcelable.Creator<FundOrderDetailBean> CREATOR = new Parcelable.Creator<FundOrderDetailBean>() {
        @Override
        public FundOrderDetailBean createFromParcel(Parcel source) {
            return new FundOrderDetailBean(source);
        }

        @Override
        public FundOrderDetailBean[] newArray(int size) {
            return new FundOrderDetailBean[size];
        }
    };
}
