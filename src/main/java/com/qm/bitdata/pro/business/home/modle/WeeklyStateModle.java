package com.qm.bitdata.pro.business.home.modle;

/**
 * The strategy prompt state: state 1 asks the app to show title and message; type 1 leads to the
 * new strategy page, any other type to the report page.
 */
public class WeeklyStateModle {
    private String title;
    private String message;
    private int state;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
