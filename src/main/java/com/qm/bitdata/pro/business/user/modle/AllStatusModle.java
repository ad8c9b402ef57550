/*
 * Plain holder of five int values (push, disturb_time, model, market and change), each with a
 * getter and a setter. The setters store any int without range checks, and a field that is never
 * set reads as 0.
 */
package com.qm.bitdata.pro.business.user.modle;

public class AllStatusModle {

    private int push;
    private int disturb_time;
    private int model;
    private int market;
    private int change;

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getDisturb_time() {
        return disturb_time;
    }

    public void setDisturb_time(int disturb_time) {
        this.disturb_time = disturb_time;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }
}
