// Stand-in for com.sj.emoji.EmojiBean (AndroidEmoji library, not served here): one emoji of the
// emoticon keyboard; emoji is the text inserted when it is picked.
package com.sj.emoji;

public class EmojiBean {
    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
