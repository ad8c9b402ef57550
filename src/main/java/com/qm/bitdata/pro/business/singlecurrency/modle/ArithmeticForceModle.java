/*
 * Holds a response made of a price series, a compute series and a unit string, all exposed through
 * getters only. Three inner classes describe the entries: price points with a Long date, compute
 * points with a String date, and ListModle rows with both getters and setters.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class ArithmeticForceModle {

    private List<PriceModle> price_list;
    private List<Compute> compute_list;
    private String unit;

    public List<PriceModle> getPrice_list() {
        return price_list;
    }

    public List<Compute> getCompute_list() {
        return compute_list;
    }

    /**
     * Returns the unit field; the accessor name differs from the field name.
     */
    public String getUnite() {
        return unit;
    }

    public class PriceModle {
        private String price;
        /**
         * A boxed Long, so it stays null when no date was given. By contrast, Compute keeps its
         * date as a String.
         */
        private Long date;

        public Long getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }

    public class Compute {
        private String pool;
        private String date;

        public String getDate() {
            return date;
        }

        public String getPool() {
            return pool;
        }
    }

    public class ListModle {
        private String pool_name;
        private String pool;
        private String percent;
        private String change;
        private String unit;
        private String logo;

        /**
         * getUnit and getUnite both return this same field, and setUnite is the only way to write
         * it.
         */
        public String getUnit() {
            return unit;
        }

        public String getLogo() {
            return logo;
        }

        public String getPool_name() {
            return pool_name;
        }

        public void setPool_name(String pool_name) {
            this.pool_name = pool_name;
        }

        public String getPool() {
            return pool;
        }

        public void setPool(String pool) {
            this.pool = pool;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getUnite() {
            return unit;
        }

        public void setUnite(String unite) {
            this.unit = unite;
        }
    }
}
