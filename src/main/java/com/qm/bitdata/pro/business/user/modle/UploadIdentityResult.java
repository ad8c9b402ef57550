/*
 * Serializable holder for a status string and a verify_url string, read and written through plain
 * getters and setters; toString prints both fields in a bracketed form for logging.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

public class UploadIdentityResult implements Serializable {

    private String status;
    private String verify_url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerify_url() {
        return verify_url;
    }

    public void setVerify_url(String verify_url) {
        this.verify_url = verify_url;
    }

    @Override
    public String toString() {
        return "UploadIdentityResult{" +
                "status='" + status + '\'' +
                ", verify_url='" + verify_url + '\'' +
                '}';
    }
}
