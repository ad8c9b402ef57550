/*
 * Groups the message-center beans. TypeModle is one category row with its type, name, unread count
 * and a LastMessageBean preview. MessageListModle is one message in a category's list, tied to its
 * category by the same int type, with an optional ShareBean. The outer class has no fields, and
 * MessageListModle is the only bean with a setter, for its preview flag.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 消息中心：分类（user/message/box）和消息（user/message/list）。
 */
public class MessageModle implements Serializable {

    /**
     * A message category with its unread count.
     */
    public static class TypeModle implements Serializable {
        private int type;
        private String type_name;
        /**
         * Reads 0 when never set, which shows as no unread messages.
         */
        private int count;
        /**
         * Null unless the reply sets it; check it before reading the created time or title.
         */
        private LastMessageBean last_message;

        public int getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public int getCount() {
            return count;
        }

        public LastMessageBean getLast_message() {
            return last_message;
        }

    }

    public static class LastMessageBean implements Serializable {
        private String created_at_view;
        private String title;

        public String getCreated_at_view() {
            return created_at_view;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * preview is set on the device once the message is read.
     */
    public static class MessageListModle implements Serializable {
        private int id;
        /**
         * Matches TypeModle.type for the category the message belongs to.
         */
        private int type;
        private String url;
        /**
         * Null when the message carries no share data.
         */
        private ShareBean share;
        private String title;
        private String summary;
        private String created_at_view;
        /**
         * A boolean field is false until set. setPreview changes only this object, and nothing
         * here sends the change anywhere.
         */
        private boolean preview;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCreated_at_view() {
            return created_at_view;
        }

        public boolean isPreview() {
            return preview;
        }

        public void setPreview(boolean preview) {
            this.preview = preview;
        }

    }

    /**
     * A separate type from HelpCenterConMonle.ShareBean despite having the same fields, so the two
     * are not interchangeable.
     */
    public static class ShareBean implements Serializable {
        private String title;
        private String desc;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

    }

}
