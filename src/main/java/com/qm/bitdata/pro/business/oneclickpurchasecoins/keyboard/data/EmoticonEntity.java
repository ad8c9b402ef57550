package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.data;

/**
 * An emoticon with a picture: iconUri is a "file://" address of the picture, content its text.
 */
public class EmoticonEntity {

    private String iconUri;
    private String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
