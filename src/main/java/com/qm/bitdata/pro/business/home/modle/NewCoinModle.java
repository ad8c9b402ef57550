/*
 * Holds one newly listed coin as a tree of data. The top object carries identity, texts and links,
 * a SpecBean of market figures, and lists of team members, exchanges, rating reports, media items
 * and weekly reports. Each exchange nests CoinpairsBean rows, and each pair repeats its own
 * SpecBean and special_code. Server fields have getters but no setter or constructor, so unless
 * something writes the private fields directly they keep Java defaults: 0, null and false, which
 * means lists can be null. Only expand and select have setters, and they hold view state rather
 * than server data.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.util.List;

/**
 * A newly listed coin: its market figures, description, team, listing exchanges with their pairs,
 * rating reports, media items and weekly reports. special_code 0 is a normally traded coin; other
 * values carry a status text instead of figures.
 */
public class NewCoinModle {
    /**
     * Numeric id of the coin; the same id appears again in each CoinpairsBean, so pairs can be
     * matched back to their coin.
     */
    private int coinbase_id;
    private String coinbase_name;
    private String pic;
    private String content;
    private String investers_pic;
    private String white_paper_url;
    private String share_url;
    private int special_code;
    /**
     * A count of its own beside the project_weekly list; nothing in this class ties it to that
     * list's size.
     */
    private int project_weekly_count;
    /**
     * Figures arrive as display strings, so no arithmetic is done on them here and a null spec
     * means no figures at all.
     */
    private SpecBean spec;
    private List<TeamsBean> teams;
    private List<ExchangesBean> exchanges;
    private List<ReportBean> report;
    private List<MediaBean> media;
    private List<WeeklyBean> project_weekly;
    /**
     * Local state: whether the list row shows its extra line.
     */
    private boolean expand;

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getInvesters_pic() {
        return investers_pic;
    }

    public String getWhite_paper_url() {
        return white_paper_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getSpecial_code() {
        return special_code;
    }

    public int getProject_weekly_count() {
        return project_weekly_count;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public List<ExchangesBean> getExchanges() {
        return exchanges;
    }

    public List<ReportBean> getReport() {
        return report;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public List<WeeklyBean> getProject_weekly() {
        return project_weekly;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * expand starts false, so every freshly parsed row begins collapsed until the list sets it.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Market figures as ready-made strings. The same type is used for the coin itself and for each
     * trading pair, so one layout can show either.
     */
    public static class SpecBean {
        private String change_pct_view;
        private String coinbase_price_view;
        private String volume_24h_view;
        private String ratio_view;

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public String getVolume_24h_view() {
            return volume_24h_view;
        }

        public String getRatio_view() {
            return ratio_view;
        }
    }

    /**
     * One team member's name, avatar and summary, plus a local selection flag.
     */
    public static class TeamsBean {
        private String name;
        private String avatar;
        private String summary;
        /**
         * Local state: the member whose summary is shown.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * select starts false, so no member is selected until the UI marks one; nothing here keeps
         * the flag on a single member.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One exchange that lists the coin. Its coinpairs list carries the per-pair data, so one
     * exchange can give several rows.
     */
    public static class ExchangesBean {
        private String name_view;
        private String pic;
        private List<CoinpairsBean> coinpairs;

        public String getName_view() {
            return name_view;
        }

        public String getPic() {
            return pic;
        }

        public List<CoinpairsBean> getCoinpairs() {
            return coinpairs;
        }
    }

    /**
     * One trading pair, identified by exchange_id, coinbase_id and coinquote_id together. It
     * carries its own special_code, so one pair can show a status while other pairs of the same
     * coin show figures.
     */
    public static class CoinpairsBean {
        private int exchange_id;
        private String exchange_name;
        private int coinbase_id;
        private String coinbase_name;
        private int coinquote_id;
        private String coinquote_name;
        /**
         * Follows the same rule as the coin-level code: 0 means figures from spec, any other value
         * means special_code_view is shown.
         */
        private int special_code;
        private String special_code_view;
        private SpecBean spec;

        public int getExchange_id() {
            return exchange_id;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public int getCoinbase_id() {
            return coinbase_id;
        }

        public String getCoinbase_name() {
            return coinbase_name;
        }

        public int getCoinquote_id() {
            return coinquote_id;
        }

        public String getCoinquote_name() {
            return coinquote_name;
        }

        public int getSpecial_code() {
            return special_code;
        }

        public String getSpecial_code_view() {
            return special_code_view;
        }

        public SpecBean getSpec() {
            return spec;
        }
    }

    /**
     * One rating report: a score as text, an int recommend flag, extra text lines in ext, and a
     * page url with its share data.
     */
    public static class ReportBean {
        private String score;
        private int is_recommend;
        private List<String> ext;
        private String url;
        /**
         * Reuses the share model of HomeBinnerModle, so report, media and weekly items all share
         * one format.
         */
        private HomeBinnerModle.ShareModle share;

        public String getScore() {
            return score;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public List<String> getExt() {
            return ext;
        }

        public String getUrl() {
            return url;
        }

        public HomeBinnerModle.ShareModle getShare() {
            return share;
        }
    }

    /**
     * One media item: title, picture, tag names as a single string, a display date, a page url and
     * share data.
     */
    public static class MediaBean {
        private String title;
        private String pic;
        private String tag_names;
        private String datetime;
        private String url;
        private HomeBinnerModle.ShareModle share;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getTag_names() {
            return tag_names;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getUrl() {
            return url;
        }

        public HomeBinnerModle.ShareModle getShare() {
            return share;
        }
    }

    /**
     * One weekly report row: title, subtitle, picture, exchange name, display date, url and share
     * data.
     */
    public static class WeeklyBean {
        private String title;
        private String sub_title;
        private String pic;
        private String exchange_name;
        private String datetime_view;
        private String url;
        private HomeBinnerModle.ShareModle share;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getPic() {
            return pic;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public String getDatetime_view() {
            return datetime_view;
        }

        public String getUrl() {
            return url;
        }

        public HomeBinnerModle.ShareModle getShare() {
            return share;
        }
    }
}
