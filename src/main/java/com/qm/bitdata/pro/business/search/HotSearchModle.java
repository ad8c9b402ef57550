/*
 * Read-only bean holding four hot lists for the search page: keyword strings, exchange entries of
 * the nested Result type, article entries and rating entries. It has no setters or constructor,
 * and each getter hands back the stored list itself, or null when it was never set.
 */
package com.qm.bitdata.pro.business.search;

import com.qm.bitdata.pro.business.search.modle.HotArticleMoldle;
import com.qm.bitdata.pro.business.search.modle.HotRatingModle;

import java.util.List;

/**
 * The hot lists of the search page: keywords, exchanges, articles and ratings.
 */
public class HotSearchModle {

    private List<String> keywords;
    private List<Result> exchange;
    private List<HotArticleMoldle> news;
    private List<HotRatingModle> rating;

    public List<String> getKeywords() {
        return keywords;
    }

    public List<Result> getExchange() {
        return exchange;
    }

    public List<HotArticleMoldle> getNews() {
        return news;
    }

    public List<HotRatingModle> getRating() {
        return rating;
    }

    /**
     * One hot exchange, with its numeric id, its name and display name, and a picture string.
     */
    public static class Result {
        private int id;
        private String name;
        private String name_view;
        private String pic;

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
    }
}
