/*
 * Describes one help-center entry: a picture, title and url, a play flag that marks video entries,
 * and an optional nested share bean with its own title, text, image and url.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 帮助中心条目（support-center/{id}/list）。play 1: the entry is a video.
 */
public class HelpCenterConMonle implements Serializable {
    private String pic;
    private String title;
    /**
     * Reads 0 when never set, which counts as not a video.
     */
    private int play;
    private String url;
    /**
     * Null unless the reply sets it; read it only after a null check.
     */
    private ShareBean share;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getPlay() {
        return play;
    }

    public String getUrl() {
        return url;
    }

    public ShareBean getShare() {
        return share;
    }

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
