package com.qm.bitdata.pro.request;

/**
 * Reply data of system/upload: where the uploaded image can be fetched.
 */
public class UploadImageRes {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
