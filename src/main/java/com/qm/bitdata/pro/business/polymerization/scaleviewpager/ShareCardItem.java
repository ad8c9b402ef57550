/*
 * Holds the drawable resource id of one share card image, fixed at construction.
 */
package com.qm.bitdata.pro.business.polymerization.scaleviewpager;

public class ShareCardItem {


    private int imgResId;

    public ShareCardItem(int imgResId) {
        this.imgResId = imgResId;
    }


    public int getImgResId() {
        return imgResId;
    }


}
