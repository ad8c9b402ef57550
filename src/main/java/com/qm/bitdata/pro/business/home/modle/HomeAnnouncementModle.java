package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * A notice shown in the home ticker; url is the notice page.
 */
public class HomeAnnouncementModle implements Serializable {
    private String title;
    private String url;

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
}
