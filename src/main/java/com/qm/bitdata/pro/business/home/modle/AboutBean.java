package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * A page address with its share data, as sent in the system settings ("about") and in the trade
 * base info (fusion_help_url). Passed between screens as the Serializable extra "about".
 */
public class AboutBean implements Serializable {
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

    public static class ShareBean implements Serializable {
        private String title;
        private String desc;
        private String img;
        private String url;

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
