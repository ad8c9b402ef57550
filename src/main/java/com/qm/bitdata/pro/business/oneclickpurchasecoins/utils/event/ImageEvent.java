package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.event;

/**
 * Posted by the chat keyboard and its function grid: 1 pick a picture, 2 take a photo,
 * 3 location, 4 file, 5 video, 6 voice, 7 business card, 8 the photo-or-album choice.
 */
public class ImageEvent {

    private int flag;

    public ImageEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
