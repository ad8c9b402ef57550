package com.qm.bitdata.pro.business.home.modle;

import java.util.List;

/**
 * One ranking board of the home page: its type (1 rise, 2 fall, 3 spread, 4 volume, 5 fund in,
 * 6 fund out, 7 turnover rate) and its rows. The list is kept by reference, so live updates
 * written into it show in every holder.
 */
public class HomeRankingModle {
    private int type;
    private List<HomeListModle> data;

    public HomeRankingModle(int type, List<HomeListModle> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeListModle> getData() {
        return data;
    }

    public void setData(List<HomeListModle> data) {
        this.data = data;
    }
}
