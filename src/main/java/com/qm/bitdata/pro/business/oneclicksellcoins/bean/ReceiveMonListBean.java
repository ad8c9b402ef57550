/*
 * Serializable holder for one receiving method as returned by user/payment. Because it is
 * Serializable, the activity can pass it whole as an Intent extra to the edit screens.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.bean;

import java.io.Serializable;

/**
 * 一键卖币——收款方式列表
 */

public class ReceiveMonListBean implements Serializable{

    /**
     * 银行名
     */
    private String card_bank;
    //地址
    private String card_address;

    /**
     * Sent as "id" in the user/payment/cancel request.
     */
    private long id;
    private String card_name;
    /**
     * 1 means enabled; the adapter and the activity's state summary treat every other value as not
     * enabled.
     */
    private long status;
    private String card_no;
    /**
     * 1 is Alipay, 2 WeChat and 3 bank; the adapter and activity use it to choose the icon, the
     * account view and the edit screen.
     */
    private long type;
    private String qrcord;
    /**
     * Label shown as the row's title text.
     */
    private String type_view;

    public String getCard_bank() {
        return card_bank;
    }

    public void setCard_bank(String card_bank) {
        this.card_bank = card_bank;
    }

    public String getCard_address() {
        return card_address;
    }

    public void setCard_address(String card_address) {
        this.card_address = card_address;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getQrcord() {
        return qrcord;
    }

    public void setQrcord(String qrcord) {
        this.qrcord = qrcord;
    }

    public String getType_view() {
        return type_view;
    }

    public void setType_view(String type_view) {
        this.type_view = type_view;
    }
}
