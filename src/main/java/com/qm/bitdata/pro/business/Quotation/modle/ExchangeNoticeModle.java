package com.qm.bitdata.pro.business.Quotation.modle;

/**
 * Notices of one exchange (exchange/{id}/notice); the reply is a list of ModleData.
 */
public class ExchangeNoticeModle {

    public static class ModleData {

        private String title;
        private String summary;
        private String url;
        private String publish_ts_view;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getPublish_ts_view() {
            return publish_ts_view;
        }
    }
}
