/*
 * Data holder for the recommended exchanges; the outer class only namespaces the Exchange row
 * type. Its fields are filled by deserialization and read through getters, with no setters.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.util.List;

/**
 * Holder of the recommended exchange rows.
 */
public class ExchangeRecommendationModle {

    /**
     * One recommended exchange: logo, display name, summary and tags.
     */
    public static class Exchange {
        private int id;
        private String name;
        private String name_view;
        private String pic;
        private String summary;
        /**
         * Display tags of the exchange; like the other fields it stays null when the data omits
         * it.
         */
        private List<String> tags;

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

        public String getSummary() {
            return summary;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
