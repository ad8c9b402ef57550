/*
 * Plain data holder for one coin's introduction: ids, names, a picture, summary and content text,
 * supply and publication figures, several URLs, counts and status codes. Each field has a matching
 * getter and setter and no other logic. Several raw values have a separate String field with a
 * _view suffix that holds their display form.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class Basicintroduction {

    /**
     * The int fields id, exchange_num, status and special_code default to 0 when never set, so 0
     * cannot be told apart from a missing value. The String fields default to null instead.
     */
    private int id;
    private String name;
    private String fullname;
    private String cname;
    private String pic;
    private String summary;
    private String content;
    /**
     * volume_publish_view has no raw counterpart in this class, unlike volume_flow, which pairs
     * with volume_flow_view.
     */
    private String volume_publish_view;
    private String volume_flow;
    /**
     * Stored as a String, not a number. Its display form is kept separately in publish_ts_view.
     */
    private String publish_ts;
    private String white_paper_url;
    private String website_url;
    private String website_block_url;
    /**
     * The count is kept as an int, and its display text is kept separately in exchange_num_view.
     * Changing one setter does not update the other field.
     */
    private int exchange_num;
    private int status;
    private int special_code;
    /**
     * Display form of volume_flow. It is set independently, so the two fields can disagree if only
     * one is written.
     */
    private String volume_flow_view;
    private String exchange_num_view;
    /**
     * Display form of publish_ts. It is set and read independently of the raw timestamp.
     */
    private String publish_ts_view;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVolume_publish_view() {
        return volume_publish_view;
    }

    public void setVolume_publish_view(String volume_publish_view) {
        this.volume_publish_view = volume_publish_view;
    }

    public String getVolume_flow() {
        return volume_flow;
    }

    public void setVolume_flow(String volume_flow) {
        this.volume_flow = volume_flow;
    }

    public String getPublish_ts() {
        return publish_ts;
    }

    public void setPublish_ts(String publish_ts) {
        this.publish_ts = publish_ts;
    }

    public String getWhite_paper_url() {
        return white_paper_url;
    }

    public void setWhite_paper_url(String white_paper_url) {
        this.white_paper_url = white_paper_url;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getWebsite_block_url() {
        return website_block_url;
    }

    public void setWebsite_block_url(String website_block_url) {
        this.website_block_url = website_block_url;
    }

    public int getExchange_num() {
        return exchange_num;
    }

    public void setExchange_num(int exchange_num) {
        this.exchange_num = exchange_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpecial_code() {
        return special_code;
    }

    public void setSpecial_code(int special_code) {
        this.special_code = special_code;
    }

    public String getVolume_flow_view() {
        return volume_flow_view;
    }

    public void setVolume_flow_view(String volume_flow_view) {
        this.volume_flow_view = volume_flow_view;
    }

    public String getExchange_num_view() {
        return exchange_num_view;
    }

    public void setExchange_num_view(String exchange_num_view) {
        this.exchange_num_view = exchange_num_view;
    }

    public String getPublish_ts_view() {
        return publish_ts_view;
    }

    public void setPublish_ts_view(String publish_ts_view) {
        this.publish_ts_view = publish_ts_view;
    }

}
