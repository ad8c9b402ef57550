/*
 * Holds the auto-sell settings reply as nested beans that offer only getters. The top level wraps
 * a single ConfigBean, which carries the switch value, explanation texts and two pre-condition
 * checks, each with its own status and reason. Callers can only read the values, so they come from
 * whatever fills the private fields.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 自动卖出配置（superex/user/auto-trade-set）。auto_trade_superex "2": on.
 * A check whose status is "1" has not passed; desc says why.
 */
public class AutoTradeInfo implements Serializable {
    /**
     * Stays null unless the parsed reply sets it, so check it before reading any nested check.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean implements Serializable {
        private String close_explain;
        private String auto_trade_explain_url;
        /**
         * Kept as text, so test it against "2" with equals rather than as a number.
         */
        private String auto_trade_superex;
        private AutoTradeExplainBean auto_trade_explain;
        /**
         * Each nested check bean stays null when the reply leaves it out.
         */
        private LockStoreCheckBean lock_store_check;
        private VideoAuthenticationCheckBean video_authentication_check;

        public String getClose_explain() {
            return close_explain;
        }

        public String getAuto_trade_explain_url() {
            return auto_trade_explain_url;
        }

        public String getAuto_trade_superex() {
            return auto_trade_superex;
        }

        public AutoTradeExplainBean getAuto_trade_explain() {
            return auto_trade_explain;
        }

        public LockStoreCheckBean getLock_store_check() {
            return lock_store_check;
        }

        public VideoAuthenticationCheckBean getVideo_authentication_check() {
            return video_authentication_check;
        }

        /**
         * The title and text of the explanation block.
         */
        public static class AutoTradeExplainBean implements Serializable {
            private String title;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * 存币检查
         */
        public static class LockStoreCheckBean implements Serializable {
            /**
             * Held as text, so compare it with equals; parse it first if a numeric comparison is
             * needed.
             */
            private String status;
            private String desc;

            public String getStatus() {
                return status;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * 视频认证检查
         */
        public static class VideoAuthenticationCheckBean implements Serializable {
            /**
             * Same string status rule as the lock check: compare with equals against "1".
             */
            private String status;
            private String desc;

            public String getStatus() {
                return status;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
