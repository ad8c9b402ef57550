package com.qm.bitdata.pro.business.position.modle;

/**
 * One exchange with a stored key, as listed by trade/exchange/list.
 */
public class ManagerKeyModle {

    private String name_view;
    private String pic;

    public String getName_view() {
        return name_view;
    }

    public String getPic() {
        return pic;
    }
}
