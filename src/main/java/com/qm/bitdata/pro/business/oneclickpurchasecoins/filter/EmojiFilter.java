/*
 * Draws emoji inside an EditText as image spans. On each change it removes the EmojiSpan objects
 * from the change start to the end of the text. It then scans that same tail again and has
 * EmojiDisplay draw each emoji it finds. Clearing first keeps old spans from piling up when the
 * same range is redrawn.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.filter;

import android.text.Spannable;
import android.widget.EditText;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces.EmoticonFilter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.utils.EmoticonsKeyboardUtils;
import com.sj.emoji.EmojiDisplay;
import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;

public class EmojiFilter extends EmoticonFilter {
    /**
     * -1 means not yet measured; the first call sets it from the view's font height, and later
     * calls reuse it.
     */
    private int emojiSize = -1;

    @Override
    public void filter(EditText viewText, CharSequence text, int startPos, int beforeCount, int count) {
        if (emojiSize == -1) {
            emojiSize = EmoticonsKeyboardUtils.getFontHeight(viewText);
        }

        clearSpan(viewText.getText(), startPos, text.toString().length());
        // Only the text from startPos on is matched, so match offsets are relative to that
        // substring.
        Matcher matcher = EmojiDisplay.getMatcher(text.toString().substring(startPos, text.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                // Only the first code point is taken, in lowercase hex, so 0x1F600 becomes
                // "1f600".
                String codePoint = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
                // Adds startPos back, so a match at 0..2 with startPos 4 is drawn over 4..6.
                EmojiDisplay.emojiDisplay(viewText.getContext(), viewText.getText(), codePoint, emojiSize, startPos + matcher.start(), startPos + matcher.end());
            }
        }
    }

    // Removes every emoji span in the given range before it is re-rendered.
    private void clearSpan(Spannable spannable, int startPos, int endPos) {
        // An empty range, such as startPos equal to the text length, has no spans to remove and is
        // skipped.
        if (startPos != endPos) {
            EmojiSpan[] spans = spannable.getSpans(startPos, endPos, EmojiSpan.class);
            for (int i = 0; i < spans.length; i++) {
                spannable.removeSpan(spans[i]);
            }
        }
    }
}
