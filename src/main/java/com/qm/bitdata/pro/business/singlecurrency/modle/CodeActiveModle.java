/*
 * Three independent inner holders for activity figures: commit counts over time in CharModle;
 * issue, watcher, star, fork and commit totals in Info; and time, price and value strings in
 * Popularity. No field links the three. Each is a non-static inner class, so creating one with new
 * needs an enclosing CodeActiveModle.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class CodeActiveModle {

    public class CharModle {
        public int total_commits;
        /**
         * time is a boxed Long, so it is null when unset, and unboxing it to long then throws
         * NullPointerException. total_commits is a primitive and reads as 0.
         */
        public Long time;

        public int getTotal_commits() {
            return total_commits;
        }

        public Long getTime() {
            return time;
        }
    }

    public class Info {
        private int total_issues, watchers, stars, forks, total_commits, closed_issues;

        public int getTotal_issues() {
            return total_issues;
        }

        public int getWatchers() {
            return watchers;
        }

        public int getStars() {
            return stars;
        }

        public int getForks() {
            return forks;
        }

        public int getTotal_commits() {
            return total_commits;
        }

        public int getClosed_issues() {
            return closed_issues;
        }
    }

    public class Popularity {
        private String ts_view, price, val;

        public String getTs_view() {
            return ts_view;
        }

        public String getPrice() {
            return price;
        }

        public String getVal() {
            return val;
        }
    }
}
