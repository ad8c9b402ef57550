/*
 * Groups two inner value types and has no state of its own. InfoModle holds display strings for a
 * value, its change and change percentage, plus a description; ChartModle pairs a mark string with
 * a time.
 */
package com.qm.bitdata.pro.business.home.modle;

public class ExponentModle {
   /**
    * Getters only, so these values can't be changed through this class's methods.
    */
   public  class InfoModle{
       String value_view;
       String change_pct_view;
       String change_view;
       String desc;

       public String getDesc() {
           return desc;
       }

       public String getValue_view() {
           return value_view;
       }

       public String getChange_pct_view() {
           return change_pct_view;
       }

       public String getChange_view() {
           return change_view;
       }
   }
    public class ChartModle{
        public String mark;
        /**
         * Boxed Long, so it can be null; unboxing getTime() into a long would then throw.
         */
        public Long time;



        public String getMark() {
            return mark;
        }

        public Long getTime() {
            return time;
        }
    }
}
