package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * A banner: its picture, title, target url and share data. type 1 opens the url as a share page,
 * type 2 routes it inside the app.
 */
public class HomeBinnerModle implements Serializable {
    private String pic;
    private String title;
    private String url;
    private int type;
    private ShareModle share;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareModle getShare() {
        return share;
    }

    public void setShare(ShareModle share) {
        this.share = share;
    }

    /**
     * Share data used by all share pages: picture, link, title and description.
     */
    public static class ShareModle implements Serializable {
        private String img;
        private String url;
        private String title;
        private String desc;

        public ShareModle() {
        }

        /**
         * A share of the given link with no picture, title or description.
         */
        public ShareModle(String url) {
            this.url = url;
        }

        public ShareModle(String img, String url, String title, String desc) {
            this.img = img;
            this.url = url;
            this.title = title;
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
    }
}
