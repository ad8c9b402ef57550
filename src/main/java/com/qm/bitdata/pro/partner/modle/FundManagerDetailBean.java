/*
 * Holds one fund detail record and moves it between Android components as a Parcelable. Ten fields
 * are ints and twelve are Strings, plus a list of FundIntroductionBean and a list of Strings.
 * writeToParcel flattens the fields into a Parcel in a fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The getters and
 * setters store and return references directly, with no checks or copies, so a list passed to a
 * setter stays shared with the caller.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FundManagerDetailBean implements Parcelable {

    /**
     * An int left unset holds 0, and 0 survives a parcel round trip as 0, so a reader cannot tell
     * an unset id from a real 0.
     */
    private int id;
    private String name;
    private int pay_coin_id;
    private int output_coin_id;
    private String income_rate;
    private int total;
    private String end_time;
    private String start_time;
    private int max_quantity;
    private int min_quantity;
    private String service_rate;
    private int duration;
    private String service_rate_view;
    private String item;
    private String output_coin_view;
    private String output_view;
    private String pay_coin_view;
    private String status_view;
    private int status;
    private String production_time;
    private int purchased_amount;
    private int purchased_number;
    /**
     * Parcelled with writeTypedList and rebuilt with FundIntroductionBean.CREATOR, so its element
     * type must stay Parcelable and keep a public CREATOR field. A null list comes back as null.
     */
    private List<FundIntroductionBean> project_introduction_view;
    /**
     * Parcelled with writeStringList and createStringArrayList, so a null list comes back as null
     * and a non-null list comes back as a new ArrayList.
     */
    private List<String> tag;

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

    public String getIncome_rate() {
        return income_rate;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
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

    public int getPurchased_number() {
        return purchased_number;
    }

    public void setPurchased_number(int purchased_number) {
        this.purchased_number = purchased_number;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this bean too.
     */
    public List<FundIntroductionBean> getProject_introduction_view() {
        return project_introduction_view;
    }

    public void setProject_introduction_view(List<FundIntroductionBean> project_introduction_view) {
        this.project_introduction_view = project_introduction_view;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    /**
     * Leaves every int at 0 and every String and List at null until the setters fill them.
     */
    public FundManagerDetailBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields written below is a file descriptor.
        return 0;
    }

    /**
     * Parcel keeps no field names, only a stream of values. The constructor below must therefore
     * read the same types in the same sequence, and a field added here must be read at the same
     * position there, or every later read shifts onto the wrong value. flags is not used by any
     * write in this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.pay_coin_id);
        dest.writeInt(this.output_coin_id);
        // writeString writes a length before the characters, so a null String is kept as null
        // after the round trip.
        dest.writeString(this.income_rate);
        dest.writeInt(this.total);
        dest.writeString(this.end_time);
        dest.writeString(this.start_time);
        dest.writeInt(this.max_quantity);
        dest.writeInt(this.min_quantity);
        dest.writeString(this.service_rate);
        dest.writeInt(this.duration);
        dest.writeString(this.service_rate_view);
        dest.writeString(this.item);
        dest.writeString(this.output_coin_view);
        dest.writeString(this.output_view);
        dest.writeString(this.pay_coin_view);
        dest.writeString(this.status_view);
        dest.writeInt(this.status);
        dest.writeString(this.production_time);
        dest.writeInt(this.purchased_amount);
        dest.writeInt(this.purchased_number);
        // Each element is flattened by its own writeToParcel with no class name written, so the
        // reader has to name the element type itself, as the constructor does with
        // FundIntroductionBean.CREATOR.
        dest.writeTypedList(this.project_introduction_view);
        dest.writeStringList(this.tag);
    }

    /**
     * Mirrors writeToParcel one read per write. For example, the third value read is pay_coin_id,
     * because writeToParcel wrote id, then name, then pay_coin_id. Reached from
     * CREATOR.createFromParcel.
     */
    protected FundManagerDetailBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pay_coin_id = in.readInt();
        this.output_coin_id = in.readInt();
        this.income_rate = in.readString();
        this.total = in.readInt();
        this.end_time = in.readString();
        this.start_time = in.readString();
        this.max_quantity = in.readInt();
        this.min_quantity = in.readInt();
        this.service_rate = in.readString();
        this.duration = in.readInt();
        this.service_rate_view = in.readString();
        this.item = in.readString();
        this.output_coin_view = in.readString();
        this.output_view = in.readString();
        this.pay_coin_view = in.readString();
        this.status_view = in.readString();
        this.status = in.readInt();
        this.production_time = in.readString();
        this.purchased_amount = in.readInt();
        this.purchased_number = in.readInt();
        // Both list reads must stay after purchased_number and in this order, list of
        // FundIntroductionBean first and tag second, to match the writes.
        this.project_introduction_view = in.createTypedArrayList(FundIntroductionBean.CREATOR);
        this.tag = in.createStringArrayList();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so renaming or
     * removing it makes the bean unreadable from a Parcel.
     */
    public static final Parcelable.Creator<FundManagerDetailBean> CREATOR = new Parcelable.Creator<FundManagerDetailBean>() {
        @Override
        public FundManagerDetailBean createFromParcel(Parcel source) {
            return new FundManagerDetailBean(source);
        }

        @Override
        public FundManagerDetailBean[] newArray(int size) {
            // Used when an array of these beans is read from a Parcel. It returns an array of the
            // requested size with every slot null, and the Parcel code fills the slots afterwards.
            return new FundManagerDetailBean[size];
        }
    };
}
