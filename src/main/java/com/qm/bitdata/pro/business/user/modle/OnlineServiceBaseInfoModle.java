/*
 * Holds the online-service info reply. Unlike the other reply beans here, content and issue have
 * setters, so callers can replace the greeting or the question list after parsing.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 在线客服基本信息（user/online/info）：greeting, suggested questions and the IM name.
 */
public class OnlineServiceBaseInfoModle implements Serializable {
    private String content;
    private String bitdata_im_name;
    /**
     * Null when absent. setIssue stores the list reference it is given, so later changes to that
     * list show through here.
     */
    private List<IssueBean> issue;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBitdata_im_name() {
        return bitdata_im_name;
    }

    public List<IssueBean> getIssue() {
        return issue;
    }

    public void setIssue(List<IssueBean> issue) {
        this.issue = issue;
    }

    public static class IssueBean implements Serializable {
        private String label;
        private String url;

        /**
         * Leaves label and url null; the two-argument constructor builds a full entry directly.
         */
        public IssueBean() {
        }

        public IssueBean(String label, String url) {
            this.label = label;
            this.url = url;
        }

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

    }

}
