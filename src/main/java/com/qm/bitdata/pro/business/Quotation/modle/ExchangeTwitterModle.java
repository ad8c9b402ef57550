/*
 * Wraps a list of posts, each with an id, a summary, a second summary_view text, a publish-time
 * text and an isTranslate flag. The top level has only the list getter. Each post is a non-static
 * inner class bound to an enclosing ExchangeTwitterModle.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

import java.util.List;

public class ExchangeTwitterModle {
    private List<ModleData> list;

    public List<ModleData> getList() {
        return list;
    }

    public class ModleData {

        private int id;
        private String summary;
        private String summary_view;
        private String publish_ts_view;
        private boolean isTranslate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummary_view() {
            return summary_view;
        }

        public void setSummary_view(String summary_view) {
            this.summary_view = summary_view;
        }

        public String getPublish_ts_view() {
            return publish_ts_view;
        }

        public void setPublish_ts_view(String publish_ts_view) {
            this.publish_ts_view = publish_ts_view;
        }

        /**
         * isTranslate starts false and changes only through setTranslate, separately for each
         * post.
         */
        public boolean isTranslate() {
            return isTranslate;
        }

        public void setTranslate(boolean translate) {
            this.isTranslate = translate;
        }
    }
}
