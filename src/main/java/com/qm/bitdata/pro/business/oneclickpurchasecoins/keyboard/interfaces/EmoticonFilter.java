package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces;

import android.widget.EditText;

/**
 * Runs over the text of an EmoticonsEditText each time it changes, to mark emoticons in it.
 */
public abstract class EmoticonFilter {

    /**
     * @param text        the whole new text
     * @param startPos    where the change starts
     * @param beforeCount characters replaced
     * @param count       characters inserted
     */
    public abstract void filter(EditText editText, CharSequence text, int startPos, int beforeCount, int count);
}
