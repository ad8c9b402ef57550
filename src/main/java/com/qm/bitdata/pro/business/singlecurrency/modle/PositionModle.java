/*
 * Holds holder and address statistics: a price series, active and new-address counts by date,
 * holder percent by date, and a Title summary. Each is read through a getter on the outer class.
 * ListModle stands apart and describes one address with owner, amount, quantity, percent and a
 * last_change int. The nested types are non-static inner classes.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionModle {
    private List<PriceModle> price_list;
    private List<ActiveModle> active_cnt_list;
    private List<Birth> birth_cnt_list;
    private List<Holder> holder_list;
    private Title title;

    public Title getTitle() {
        return title;
    }

    public List<Holder> getHolder_list() {
        return holder_list;
    }

    public List<Birth> getBirth_cnt_list() {
        return birth_cnt_list;
    }

    public List<PriceModle> getPrice_list() {
        return price_list;
    }

    public List<ActiveModle> getActive_cnt_list() {
        return active_cnt_list;
    }


    public class PriceModle {
        /**
         * Boxed Long, so it is null when absent and unboxing it then throws NullPointerException.
         */
        private Long date;
        private String price;

        public Long getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }

    public class ActiveModle {
        private String date, cnt;

        /**
         * Returns the field cnt. Birth has the same field names but exposes its cnt as
         * getBirth_cnt.
         */
        public String getActive_cnt() {
            return cnt;
        }

        public String getDate() {
            return date;
        }

    }
    public class Birth{
        private String date, cnt;

        public String getDate() {
            return date;
        }

        public String getBirth_cnt() {
            return cnt;
        }

    }

    public class Holder {
        String date, percent;

        public String getDate() {
            return date;
        }

        public String getPercent() {
            return percent;
        }
    }

    public class Title{
        private String week_add_holders_cnt, week_add_holders_percent;

        /**
         * A Java field name cannot start with a digit, so Gson's SerializedName maps the JSON key
         * 50_holder_percent onto this field.
         */
        @SerializedName("50_holder_percent")
        private String _$50_holder_percent;

        public String getWeek_add_holders_cnt() {
            return week_add_holders_cnt;
        }

        public String getWeek_add_holders_percent() {
            return week_add_holders_percent;
        }

        public String get_$50_holder_percent() {
            return _$50_holder_percent;
        }
    }

    public class ListModle {
        private String address, amount,owner,quantity,percent;
        /**
         * last_change is a primitive int, so it reads as 0 when unset.
         */
        private int last_change;

        public String getAddress() {
            return address;
        }

        public String getOwner() {
            return owner;
        }

        /**
         * Returns the quantity field.
         */
        public String getQuanlity() {
            return quantity;
        }

        public String getPercent() {
            return percent;
        }

        public int getLast_change() {
            return last_change;
        }

        public String getAmount() {
            return amount;
        }
    }
}
