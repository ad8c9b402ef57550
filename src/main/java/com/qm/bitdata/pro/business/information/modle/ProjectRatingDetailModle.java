package com.qm.bitdata.pro.business.information.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

import java.util.List;

/**
 * A coin's rating history: the rating description and one page of rating rows.
 */
public class ProjectRatingDetailModle {
    private String desc;
    private List<ListBean> list;

    public String getDesc() {
        return desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One rating: the rating agency's name and logo, score, date and the report page.
     */
    public static class ListBean {
        private int coin_id;
        private String name;
        private String pic;
        private String score;
        private String datetime;
        private String title;
        private String url;
        private HomeBinnerModle.ShareModle share;

        public int getCoin_id() {
            return coin_id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getScore() {
            return score;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public HomeBinnerModle.ShareModle getShare() {
            return share;
        }
    }
}
