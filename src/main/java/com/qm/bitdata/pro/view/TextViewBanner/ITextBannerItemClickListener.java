package com.qm.bitdata.pro.view.TextViewBanner;

/**
 * Callback for a tapped banner item, giving its text and its index.
 */
public interface ITextBannerItemClickListener {
    /**
     * 点击输出文本
     * @param text 文本内容
     * @param position 文本索引
     */
    void onItemClick(String text, int position);
}
