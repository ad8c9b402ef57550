/*
 * Describes one exchange: its ids and display names, picture, country, texts, links, volume,
 * rating, tags, a pair count and a list of pairs typed as TransactionPairModle.ModleData. It also
 * keeps two client-side values with setters, the isSelected flag and sortLetter, which list code
 * can change without touching the rest. Several getters are aliases that return the same field
 * under another name, so a value written once shows through each of its aliases.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

import java.util.List;

public class ExchangeModle {

    private int id;
    private String mid;
    private String cname;
    private String name;
    private String name_view;
    /**
     * Typed Object rather than String, so callers must cast it or call toString() themselves.
     */
    private Object fullname;
    private String pic;
    private String country;
    private String summary;
    private String content;
    private String website_url;
    private String volume;
    private int coinpair_num;
    private int status;
    private List<String> tag_views;

    private int is_recommend;

    /**
     * No setter exists for is_optional, so no method here changes it from 0.
     */
    public int getIs_optional() {
        return is_optional;
    }

    private int is_optional;




    private float grade;//评分



    public float getGrade() {
        return grade;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getFee_url() {
        return fee_url;
    }

    private String fee_url; //手续费


    /**
     * Alias of getWebsite_url; both read website_url.
     */
    public String getWebsite() {
        return website_url;
    }

    public List<String> getTag_views() {
        return tag_views;
    }

    private List<TransactionPairModle.ModleData> coinpairs; //交易对

    public List<TransactionPairModle.ModleData> getCoinpairs() {
        return coinpairs;
    }

    public String getName_view() {
        return name_view;
    }

    public void setName_view(String name_view) {
        this.name_view = name_view;
    }

    /**
     * Alias of getFee_url; both return fee_url.
     */
    public String getFee_link() {
        return fee_url;
    }

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    private String sortLetter;//显示的数据

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /**
     * Returns the int is_recommend, the same value as getIs_recommend, despite the boolean-style
     * name; setIsrecommend is the only writer of that field here.
     */
    public int isIsrecommend() {
        return is_recommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.is_recommend = isrecommend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Declared to return Object although cname is a String, so callers receive it as Object.
     */
    public Object getCname() {
        return cname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getFullname() {
        return fullname;
    }

    public void setFullname(Object fullname) {
        this.fullname = fullname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public int getCoinpair_num() {
        return coinpair_num;
    }

    public void setCoinpair_num(int coinpair_num) {
        this.coinpair_num = coinpair_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Alias of getTag_views; both return the same list reference, so changes made through either
     * are seen by the other.
     */
    public List<String> getTags() {
        return tag_views;
    }


}
