/*
 * Serializable record with a name, display name, picture, go string, pair count, volume, sort key,
 * float grade, tag list and an ExtBean of five integer scores. Every field has a getter and a
 * setter, so the record is fully mutable. Counts, volume, id and sort are strings, so any numeric
 * ordering or arithmetic needs parsing by the caller.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;
import java.util.List;

public class GlobalExchangeModle implements Serializable {

    private String go;
    private String pic;
    private String coinpair_num;
    private ExtBean ext;
    /**
     * Primitive float, so it reads 0.0 when never set.
     */
    private float grade;
    private String id;
    private String name;
    private String volume;
    private String sort;
    /**
     * Stays false until setShow(true) is called; nothing else in this class changes it.
     */
    private boolean isShow;
    private String name_view;
    /**
     * Java serialization of this record succeeds only if the list instance assigned here is itself
     * serializable.
     */
    private List<String> tag_views;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }

    public List<String> getTag_views() {
        return tag_views;
    }

    public void setTag_views(List<String> tag_views) {
        this.tag_views = tag_views;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getCoinpair_num() {
        return coinpair_num;
    }

    public void setCoinpair_num(String coinpair_num) {
        this.coinpair_num = coinpair_num;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_view() {
        return name_view;
    }

    public void setName_view(String name_view) {
        this.name_view = name_view;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Static nested and Serializable, so ext is written with the outer record without carrying an
     * enclosing instance.
     */
    public static class ExtBean implements Serializable {

        /**
         * Five primitive scores; each reads 0 when never set.
         */
        private int activity;
        private int security;
        private int team;
        private int technology;
        private int trade;

        public int getActivity() {
            return activity;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getSecurity() {
            return security;
        }

        public void setSecurity(int security) {
            this.security = security;
        }

        public int getTeam() {
            return team;
        }

        public void setTeam(int team) {
            this.team = team;
        }

        public int getTechnology() {
            return technology;
        }

        public void setTechnology(int technology) {
            this.technology = technology;
        }

        public int getTrade() {
            return trade;
        }

        public void setTrade(int trade) {
            this.trade = trade;
        }
    }
}
