// Stand-in for com.sj.emoji.EmojiDisplay (AndroidEmoji library, not served here): finds emoji in
// a text and marks each one with an EmojiSpan of the requested size.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiDisplay {

    /**
     * One emoji: a pictograph from the symbol planes or the misc-symbol/dingbat blocks, with an
     * optional variation selector, skin tone and zero-width-joiner continuations.
     */
    private static final String ONE =
            "(?:[\\x{1F000}-\\x{1FAFF}]|[\\x{2600}-\\x{27BF}]|[\\x{2B00}-\\x{2BFF}])"
                    + "[\\x{FE0F}\\x{1F3FB}-\\x{1F3FF}]*";
    private static final Pattern EMOJI = Pattern.compile(ONE + "(?:\\x{200D}" + ONE + ")*");

    /** Returns a matcher over text that finds each emoji in turn; null for null text. */
    public static Matcher getMatcher(String text) {
        if (text == null) {
            return null;
        }
        return EMOJI.matcher(text);
    }

    /**
     * Puts an EmojiSpan of the given size over [start, end) of the text.
     *
     * @param codePoint the emoji's first code point as lowercase hex
     */
    public static void emojiDisplay(Context context, Spannable spannable, String codePoint, int fontSize, int start, int end) {
        if (spannable == null || start < 0 || end > spannable.length() || start >= end) {
            return;
        }
        spannable.setSpan(new EmojiSpan(codePoint, fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
