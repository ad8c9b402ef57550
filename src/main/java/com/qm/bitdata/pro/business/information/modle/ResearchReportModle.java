/*
 * Holds a list of research report entries, one per coin report, with type, ids, coin name and
 * picture, a grade, risk, potential and popularity labels, and a download name and URL. Many
 * accessor names differ from the fields they touch. Code using the getters sees property names
 * that are not the field names.
 */
package com.qm.bitdata.pro.business.information.modle;

import java.util.List;

public class ResearchReportModle {

    private List<ModleData> list;

    public List<ModleData> getList() {
        return list;
    }

    public void setList(List<ModleData> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing ResearchReportModle instance.
     */
    public class ModleData {

        private int type;
        private int id;
        private int coin_id;
        private String coin_name;
        private String download_name;
        private String grade_view;
        private String risk_view;
        private String potential_view;
        private String download_url;
        private String hot_view;
        private String coin_pic;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The file_name accessors read and write the download_name field.
         */
        public String getFile_name() {
            return download_name;
        }

        public void setFile_name(String download_name) {
            this.download_name = download_name;
        }

        /**
         * The score accessors map to grade_view, a display string rather than a number.
         */
        public String getScore() {
            return grade_view;
        }

        public void setScore(String grade_view) {
            this.grade_view = grade_view;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCoin_id() {
            return coin_id;
        }

        public void setCoin_id(int coin_id) {
            this.coin_id = coin_id;
        }

        /**
         * The coin_base accessors read and write the coin_name field.
         */
        public String getCoin_base() {
            return coin_name;
        }

        public void setCoin_base(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getRisk_view() {
            return risk_view;
        }

        public void setRisk_view(String risk_view) {
            this.risk_view = risk_view;
        }

        public String getPotential_view() {
            return potential_view;
        }

        public void setPotential_view(String potential_view) {
            this.potential_view = potential_view;
        }

        /**
         * The down_url accessors map to download_url, popularity_view maps to hot_view, and pic
         * maps to coin_pic below.
         */
        public String getDown_url() {
            return download_url;
        }

        public void setDown_url(String download_url) {
            this.download_url = download_url;
        }

        public String getPopularity_view() {
            return hot_view;
        }

        public void setPopularity_view(String hot_view) {
            this.hot_view = hot_view;
        }

        public String getPic() {
            return coin_pic;
        }

        public void setPic(String coin_pic) {
            this.coin_pic = coin_pic;
        }
    }
}
