/*
 * A plain data holder for a list of alert or news items. Each ModleData item carries display text,
 * timestamps, a source label, a picture, share data, an open flag and a nested CSS style block.
 * Several fields (css, style, rich_text, url, share) have getters but no setters in this class.
 * The CSS class exposes only getters.
 */
package com.qm.bitdata.pro.business.information.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

import java.util.List;

public class AlertsModle {
    /**
     * Stays null until setList is called; getList returns the same list reference it was given.
     */
    private List<ModleData> list;

    public List<ModleData> getList() {
        return list;
    }

    public void setList(List<ModleData> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each ModleData instance holds a reference to an enclosing
     * AlertsModle and cannot be created without one.
     */
    public class ModleData {
        private CSS css;
        private int style;
        /**
         * Exposed through isOpen() and setOpen(boolean), so its bean property name is "open"
         * rather than "isOpen"; it defaults to false.
         */
        private boolean isOpen;
        private int id;
        private String publish_ts_view;
        private String publish_ts;
        private String source_view;
        private String title;
        private String summary;
        private String rich_text;
        private String type;
        private String url;
        private String pic;
        private HomeBinnerModle.ShareModle share;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public HomeBinnerModle.ShareModle getShare() {
            return share;
        }

        public String getUrl() {
            return url;
        }

        public CSS getCss() {
            return css;
        }

        public String getRich_text() {
            return rich_text;
        }

        public int getStyle() {
            return style;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPublish_ts_view() {
            return publish_ts_view;
        }

        public String getSource_view() {
            return source_view;
        }

        public String getSummary() {
            return summary;
        }

        public void setPublish_ts_view(String publish_ts_view) {
            this.publish_ts_view = publish_ts_view;
        }

        public String getPublish_ts() {
            return publish_ts;
        }

        public void setPublish_ts(String publish_ts) {
            this.publish_ts = publish_ts;
        }

        public void setSource_view(String source_view) {
            this.source_view = source_view;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Reads the same url field as getUrl, so setShare_url also changes what getUrl returns;
         * the two names are one value.
         */
        public String getShare_url() {
            return url;
        }

        public void setShare_url(String url) {
            this.url = url;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Read-only style values: the int fields default to 0 and color to null when never filled.
     * Like ModleData, it is a non-static inner class tied to an AlertsModle instance.
     */
    public class CSS {
        private String color;
        private int font_size;
        private int letter_spacing;
        private int line_height;

        public int getFont_size() {
            return font_size;
        }

        public String getColor() {
            return color;
        }

        public int getLetter_spacing() {
            return letter_spacing;
        }

        public int getLine_height() {
            return line_height;
        }
    }

}
