package com.qm.bitdata.pro.business.oneclickpurchasecoins.model;

/**
 * Kinds of emoticon taps reported to EmoticonClickListener.
 */
public class Constants {

    /** An emoji or text emoticon: inserted into the input. */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** A picture emoticon: sent as an image. */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
