/*
 * Holds one rated item for a search result list: its id, name, category and score labels, link,
 * picture, coin id and share data, exposed through plain accessors.
 */
package com.qm.bitdata.pro.business.search.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

public class HotRatingModle {

    private int id;
    private String name;
    private String cat_name_view;
    private String score_view;
    private String url;

    private String pic;
    private int coin_id;
    private HomeBinnerModle.ShareModle share;

    /**
     * Returns the coin_id field despite the getter's name. coin_id, pic and share have no setters
     * in this class.
     */
    public int getCoinbase_id() {
        return coin_id;
    }

    public String getPic() {
        return pic;
    }

    public HomeBinnerModle.ShareModle getShare() {
        return share;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_name_view() {
        return cat_name_view;
    }

    public void setCat_name_view(String cat_name_view) {
        this.cat_name_view = cat_name_view;
    }

    /**
     * getScore and setScore read and write the score_view field.
     */
    public String getScore() {
        return score_view;
    }

    public void setScore(String score) {
        this.score_view = score;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
