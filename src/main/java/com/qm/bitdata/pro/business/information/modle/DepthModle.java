package com.qm.bitdata.pro.business.information.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

/**
 * Holder of the article rows of the news list (depth and analysis articles, search results).
 */
public class DepthModle {

    /**
     * One article. read is local state: the article was opened before (kept in the read-id
     * caches).
     */
    public static class ModleData {
        private int id;
        private int is_top;
        private String title;
        private String summary;
        private String pic;
        private String url;
        private String share_url;
        private String source_view;
        private String publish_ts_view;
        private HomeBinnerModle.ShareModle share;
        private boolean read;

        public int getId() {
            return id;
        }

        public int getIs_top() {
            return is_top;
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

        public String getShare_url() {
            return share_url;
        }

        public String getSource_view() {
            return source_view;
        }

        public String getPublish_ts_view() {
            return publish_ts_view;
        }

        public HomeBinnerModle.ShareModle getShare() {
            return share;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
