/*
 * Records, as an int code, which screen the event came from; the six FROM_ constants list the
 * codes, and the code can be read or replaced after construction.
 */
package com.qm.bitdata.pro.business.user.event;

/**
 *  观看视频完成
 */

public class VideoFinishEvent {
    public static final int FROM_PAGE_ASSETS_DETAIL_FRAGMENTJ = 1;
    public static final int FROM_PAGE_POLYMERIZATION_FRAGMENT = 2;
    public static final int FROM_PAGE_COIN_COIN_DETAIL = 3;//币种详情
    public static final int FROM_PAGE_ONE_CLICK_BUY_COIN = 4;//一键买币
    public static final int FROM_HOME_PAGE_COIN_IN = 5;//主页币种信息
    public static final int FROM_FNCTION_ALL_COIN_IN = 6;//功能列表里的单个币种信息
    private int fromPage;

    /**
     * Stores the code as given; nothing checks it against the constants above.
     */
    public VideoFinishEvent(int from) {
        this.fromPage = from;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
