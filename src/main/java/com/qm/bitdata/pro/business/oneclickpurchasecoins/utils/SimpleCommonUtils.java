package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.filter.EmojiFilter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.adapter.EmoticonsAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces.EmoticonClickListener;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget.EmoticonsEditText;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wiring of the emoticon keyboard: the emoji filter of the input, the emoji panel and the delete
 * key.
 */
public class SimpleCommonUtils {

    /** The emoji of the panel: the emoticon faces block, U+1F600 to U+1F64F. */
    private static final int EMOJI_FIRST = 0x1F600;
    private static final int EMOJI_LAST = 0x1F64F;

    public static void initEmoticonsEditText(EmoticonsEditText et) {
        et.addEmoticonFilter(new EmojiFilter());
    }

    public static EmoticonsAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        List<EmojiBean> emojis = new ArrayList<>();
        for (int cp = EMOJI_FIRST; cp <= EMOJI_LAST; cp++) {
            emojis.add(new EmojiBean(new String(Character.toChars(cp))));
        }
        return new EmoticonsAdapter(context, emojis, emoticonClickListener);
    }

    /**
     * Deletes the character (or emoji) before the cursor, as the keyboard's delete key does.
     */
    public static void delClick(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
