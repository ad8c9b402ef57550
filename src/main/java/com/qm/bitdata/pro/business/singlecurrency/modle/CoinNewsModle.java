/*
 * Bean for one coin news item. Only the read flag has a setter, so it is the one field the app can
 * change; all other fields are read-only, including the nested text-style and share blocks. type
 * decides between flash and article handling, and css applies to flash items.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

/**
 * One news item of a coin: "flash" items are alerts shown with their css, the others articles.
 */
public class CoinNewsModle {
    private int id;
    private String title;
    private String summary;
    private String pic;
    private String url;
    private String type;
    private String share_url;
    private String source_view;
    private String publish_ts;
    private String publish_ts_view;
    private boolean read;
    private CssModle css;
    private ShareModle share;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSource_view() {
        return source_view;
    }

    public String getPublish_ts() {
        return publish_ts;
    }

    public String getPublish_ts_view() {
        return publish_ts_view;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public CssModle getCss() {
        return css;
    }

    public ShareModle getShare() {
        return share;
    }

    /**
     * Text style of a flash item (the same keys ShareActivity reads into AlertsModle.CSS).
     */
    public static class CssModle {
        private String color;
        private int font_size;
        private int letter_spacing;
        private int line_height;

        public String getColor() {
            return color;
        }

        public int getFont_size() {
            return font_size;
        }

        public int getLetter_spacing() {
            return letter_spacing;
        }

        public int getLine_height() {
            return line_height;
        }
    }

    /**
     * Share block holding only a url, kept apart from the item's own url and share_url fields.
     */
    public static class ShareModle {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
