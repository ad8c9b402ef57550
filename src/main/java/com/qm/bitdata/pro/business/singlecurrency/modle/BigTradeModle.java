/*
 * Describes one large trade: a direction code, a timestamp, a price, a volume and display strings.
 * direction and ts have only getters, while each String field also has a setter, so only the text
 * fields can be changed after creation.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class BigTradeModle {

    /**
     * An int code, shown to the user through direction_view.
     */
    private int direction;
    /**
     * A boxed Long, so getTs returns null when no timestamp was set. Unboxing that null throws.
     */
    private Long ts;
    private String ts_view;
    private String price;
    private String volume;
    private String direction_view;
    /**
     * Display text with no raw counterpart field in this class.
     */
    private String state_view;

    public int getDirection() {
        return direction;
    }

    public Long getTs() {
        return ts;
    }

    public String getTs_view() {
        return ts_view;
    }

    public void setTs_view(String ts_view) {
        this.ts_view = ts_view;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getDirection_view() {
        return direction_view;
    }

    public void setDirection_view(String direction_view) {
        this.direction_view = direction_view;
    }

    public String getState_view() {
        return state_view;
    }

    public void setState_view(String state_view) {
        this.state_view = state_view;
    }
}
