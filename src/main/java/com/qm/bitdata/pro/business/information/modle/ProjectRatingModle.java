/*
 * Holds one project's rating entry: id, state, up_num count, name and picture, plus a nested
 * ProjectBean with the rating summary. The outer fields have setters, except state, which has only
 * a getter. ProjectBean is read-only here.
 */
package com.qm.bitdata.pro.business.information.modle;

public class ProjectRatingModle {
    private int id;
    private int state;
    private int up_num;
    private String name;
    private String pic;
    private ProjectBean project;

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }

    public int getUp_num() {
        return up_num;
    }

    public void setUp_num(int up_num) {
        this.up_num = up_num;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing ProjectRatingModle. Rank, score
     * and time are kept as strings, so any numeric comparison or sorting requires parsing first.
     */
    public class ProjectBean {
        private int total_num;//评分次数
        private String last_name;//排名
        private String last_score;//项目分数
        private String last_datetime;//评分时间

        public String getLast_datetime() {
            return last_datetime;
        }

        public int getTotal_num() {
            return total_num;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getLast_score() {
            return last_score;
        }
    }

}
