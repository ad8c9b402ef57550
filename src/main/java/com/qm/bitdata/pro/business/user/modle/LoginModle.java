/*
 * Holds the user profile from the login, registration, info and renewal replies in one bean that
 * offers only getters. Flat account fields sit at the top, with nested beans for extension flags,
 * real name, identity details, sign-in state, current level and next-level progress. Strings and
 * nested beans stay null when absent, and ints read 0.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息：登录、注册、user/info 和 user/renewal 的返回。
 * The server sends the avatar under both "avater" and "avatar"; each getter reads its own key.
 */
public class LoginModle implements Serializable {
    private int id;
    private String id_view;
    /**
     * Kept exactly as received; no prefix or formatting is added here.
     */
    private String authorization;
    private String nickname_view;
    private String phone;
    private String email;
    private String avater;
    private String avatar;
    private String bdt;
    private String key;
    private String history_key;
    private String push;
    /**
     * The two disable flags differ in type: internal_transfer_disable is an int,
     * user_conversion_disable a String, so they are tested differently.
     */
    private int internal_transfer_disable;
    private String user_conversion_disable;
    private ExtBean ext;
    private Info info;
    private UserExtBean user_ext;
    private SignBean sign;
    private CurLevelBean cur_level;
    /**
     * Typed as Object, so its shape is whatever the parser produced; check the runtime type before
     * any cast.
     */
    private Object next_level;
    private UpLevelBean up_level;

    public int getId() {
        return id;
    }

    public String getId_view() {
        return id_view;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getNickname_view() {
        return nickname_view;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAvater() {
        return avater;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBdt() {
        return bdt;
    }

    public String getKey() {
        return key;
    }

    public String getHistory_key() {
        return history_key;
    }

    public String getPush() {
        return push;
    }

    public int getInternal_transfer_disable() {
        return internal_transfer_disable;
    }

    public String getUser_conversion_disable() {
        return user_conversion_disable;
    }

    public ExtBean getExt() {
        return ext;
    }

    public Info getInfo() {
        return info;
    }

    public UserExtBean getUser_ext() {
        return user_ext;
    }

    public SignBean getSign() {
        return sign;
    }

    public CurLevelBean getCur_level() {
        return cur_level;
    }

    public Object getNext_level() {
        return next_level;
    }

    public UpLevelBean getUp_level() {
        return up_level;
    }

    /**
     * googleAuth 1: the Google authenticator is bound.
     */
    public static class ExtBean implements Serializable {
        /**
         * Reads 0 when never set, which counts as not bound.
         */
        private int googleAuth;

        public int getGoogleAuth() {
            return googleAuth;
        }

    }

    /**
     * The real name from the identity check.
     */
    public static class Info implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

    }

    /**
     * level: identity-check level.
     */
    public static class UserExtBean implements Serializable {
        private String idcard;
        private String wallet_addr;
        private String invite_code;
        /**
         * An int that reads 0 when never set.
         */
        private int level;
        private String fund_password;

        public String getIdcard() {
            return idcard;
        }

        public String getWallet_addr() {
            return wallet_addr;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getLevel() {
            return level;
        }

        public String getFund_password() {
            return fund_password;
        }

    }

    /**
     * today_sign_in 1: signed in today.
     */
    public static class SignBean implements Serializable {
        private String next_sign_bdt;
        /**
         * Reads 0 when never set, which counts as not signed in today.
         */
        private int today_sign_in;

        public String getNext_sign_bdt() {
            return next_sign_bdt;
        }

        public int getToday_sign_in() {
            return today_sign_in;
        }

    }

    /**
     * level_type "0" to "4".
     */
    public static class CurLevelBean implements Serializable {
        private String level_label;
        /**
         * A String, so compare it with equals against "0" through "4".
         */
        private String level_type;
        private String community_extract_bdt;
        /**
         * Text, like community_extract_bdt; parse it before doing any arithmetic.
         */
        private String fee;

        public String getLevel_label() {
            return level_label;
        }

        public String getLevel_type() {
            return level_type;
        }

        public String getCommunity_extract_bdt() {
            return community_extract_bdt;
        }

        public String getFee() {
            return fee;
        }

    }

    /**
     * Progress toward the next level: display labels plus one ChildBean per condition.
     */
    public static class UpLevelBean implements Serializable {
        private String level_view;
        private String level_label_view;
        /**
         * Null when absent; iterate it only after a null check.
         */
        private List<ChildBean> child;

        public String getLevel_view() {
            return level_view;
        }

        public String getLevel_label_view() {
            return level_label_view;
        }

        public List<ChildBean> getChild() {
            return child;
        }

    }

    /**
     * One condition of the next level: current/total.
     */
    public static class ChildBean implements Serializable {
        private String label;
        /**
         * Both current and total are strings. To show the progress as a ratio, parse both: current
         * "3" with total "5" gives 3/5 = 60%, while a total of "0" would divide by zero.
         */
        private String current;
        private String total;

        public String getLabel() {
            return label;
        }

        public String getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

    }

}
