/*
 * Serializable holder of the fee page's address and share data, with getters and setters so it can
 * be built by hand or from parsed data and passed between screens. Its nested ShareBean has the
 * same shape as AboutBean.ShareBean but is a separate type, so the two cannot be used in place of
 * each other.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * The fee page from the system settings: its address (absolute, or a path under the www base
 * address) and its share data.
 */
public class FeeBean implements Serializable {
    private String url;
    private ShareBean share;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Must stay Serializable: serializing a FeeBean whose share is set would otherwise throw
     * NotSerializableException.
     */
    public static class ShareBean implements Serializable {
        private String title;
        private String desc;
        private String img;
        private String url;

        /**
         * Explicit no-argument constructor, so an empty share can be created and then filled
         * through the setters.
         */
        public ShareBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
