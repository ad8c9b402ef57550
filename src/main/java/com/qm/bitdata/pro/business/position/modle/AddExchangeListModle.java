package com.qm.bitdata.pro.business.position.modle;

/**
 * One exchange whose API keys can be imported (trade/exchange). selected is set on the phone
 * for exchanges whose key is already stored.
 */
public class AddExchangeListModle {

    private int id;
    private String name;
    private String name_view;
    private String pic;
    private String tag_view;
    private String url;
    private int type;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_view() {
        return name_view;
    }

    public String getPic() {
        return pic;
    }

    public String getTag_view() {
        return tag_view;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
