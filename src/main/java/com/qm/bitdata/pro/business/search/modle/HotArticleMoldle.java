/*
 * Read-only bean for one hot article, holding an id, title and url plus a nested share block with
 * a description, an image and a share url.
 */
package com.qm.bitdata.pro.business.search.modle;

/**
 * One hot article of the search page.
 */
public class HotArticleMoldle {

    private int id;
    private String title;
    private String url;
    private ShareBean share;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * Share data of the article; its url is kept apart from the article's own url field.
     */
    public static class ShareBean {
        private String desc;
        private String img;
        private String url;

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
