/*
 * Groups the candy-center item types as static nested beans. The outer class has no state of its
 * own, so each item type is used on its own. The status flags mix types: CheckListBean,
 * TaskListBean and ContentModle use an int status, while DaysBean keeps both id and status as
 * strings, so those must be compared with equals, not ==.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 糖果中心的各类条目。
 */
public class CandyCenterMode implements Serializable {

    /**
     * One day of the sign-in row; status 1: signed.
     */
    public static class CheckListBean implements Serializable {
        private String bdt_view;
        /**
         * An int, so it reads 0 when never set, which is not the signed value 1.
         */
        private int status;

        public String getBdt_view() {
            return bdt_view;
        }

        public int getStatus() {
            return status;
        }

    }

    /**
     * A task (also user/task/history); status 1: done.
     */
    public static class TaskListBean implements Serializable {
        private String pic;
        private String title;
        private String desc;
        private String summary;
        private String btn_val;
        /**
         * An int that reads 0 when never set, which is not the done value 1.
         */
        private int status;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getSummary() {
            return summary;
        }

        public String getBtn_val() {
            return btn_val;
        }

        public int getStatus() {
            return status;
        }

    }

    /**
     * A daily task; id "-1" is the sign-in task.
     */
    public static class DaysBean implements Serializable {
        /**
         * A String, so the sign-in check must compare it with "-1" using equals; an int comparison
         * would not compile.
         */
        private String id;
        private String pic;
        private String title;
        private String desc;
        private String bdt_view;
        private String receive;
        /**
         * Text, unlike the int status of the other item types; compare it with equals.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getBdt_view() {
            return bdt_view;
        }

        public String getReceive() {
            return receive;
        }

        public String getStatus() {
            return status;
        }

    }

    /**
     * A mining task.
     */
    public static class ContentModle implements Serializable {
        private String pic;
        private String title;
        private String desc;
        private String during;
        private String vol;
        /**
         * Both is_go and status are ints and read 0 when never set.
         */
        private int is_go;
        private int status;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getDuring() {
            return during;
        }

        public String getVol() {
            return vol;
        }

        public int getIs_go() {
            return is_go;
        }

        public int getStatus() {
            return status;
        }

    }

}
