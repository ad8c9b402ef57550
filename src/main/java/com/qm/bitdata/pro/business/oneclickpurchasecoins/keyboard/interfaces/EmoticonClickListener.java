package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces;

/**
 * A tap in the emoticon panel: the emoticon picked (EmojiBean or EmoticonEntity) with its
 * Constants.EMOTICON_CLICK_* kind, or the delete key (isDelBtn, no emoticon).
 */
public interface EmoticonClickListener {

    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
