package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * Version update info. update 0 means no update; otherwise title and summary describe the version
 * and download_link points at the package.
 */
public class UpdateInfoModle implements Serializable {
    private String title;
    private String summary;
    private String version;
    private String download_link;
    private int update;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    /**
     * Share data of the about page, passed to it as the Serializable extra "shareBean".
     */
    public static class ShareBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
