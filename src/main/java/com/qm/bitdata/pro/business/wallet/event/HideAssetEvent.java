/*
 * Carries two mutable flags, hide asset and hide zero, read and changed through the getter and
 * setter pairs below.
 */
package com.qm.bitdata.pro.business.wallet.event;

public class HideAssetEvent {
    private boolean mIsHideAsset;
    private boolean mIsHideZero;

    /**
     * Leaves mIsHideZero at false, Java's default for an unset boolean field.
     */
    public HideAssetEvent(boolean isHideAsset) {
        mIsHideAsset = isHideAsset;
    }

    public HideAssetEvent(boolean isHideAsset, boolean isHideZero) {
        mIsHideAsset = isHideAsset;
        mIsHideZero = isHideZero;
    }

    public boolean isHideZero() {
        return mIsHideZero;
    }

    public void setHideZero(boolean hideZero) {
        mIsHideZero = hideZero;
    }


    public boolean isHideAsset() {
        return mIsHideAsset;
    }

    public void setHideAsset(boolean hideAsset) {
        mIsHideAsset = hideAsset;
    }
}
