/*
 * One entry of a bottom dialog: image URL or icon resource, label, background drawable, text
 * selector, enabled flag, icon-font text and a payload of any type T. Every shorter constructor
 * delegates to the six-argument one with imgUrl null and 0 for unused resource ids; iconFont and
 * the payload are set only through setters.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

public class BottomDialogViewBean<T> {
    private String imgUrl;
    private int icon;
    private String iconDesc;
    private int drawableBg;
    private boolean isEnable;
    private int textSelector; // 在drawable xml 选择器中
    private T t; //任意类型

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    private String iconFont;

    public BottomDialogViewBean() {
    }


    /**
     * For example, (R.drawable.x, "Share") gives icon set, drawableBg 0, textSelector 0 and
     * enabled true.
     */
    public BottomDialogViewBean(int icon, String iconDesc) {
        this(null, icon, iconDesc, 0, 0, true);
    }


    /**
     * Unlike the (String, int) form below, this one takes the enabled flag, and its argument order
     * is reversed.
     */
    public BottomDialogViewBean(int drawableBg, String iconDesc, boolean isEnable) {
        this(null, 0, iconDesc, drawableBg, 0, isEnable);
    }

    /**
     * Always enabled; icon and textSelector stay 0.
     */
    public BottomDialogViewBean(String iconDesc, int drawableBg) {
        this(null, 0, iconDesc, drawableBg, 0, true);
    }

    public BottomDialogViewBean(String imgUrl, int icon, String iconDesc, int drawableBg,
                                int textSelector, boolean isEnable) {
        this.imgUrl = imgUrl;
        this.icon = icon;
        this.iconDesc = iconDesc;
        this.drawableBg = drawableBg;
        this.textSelector = textSelector;
        this.isEnable = isEnable;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public int getTextSelector() {
        return textSelector;
    }

    public void setTextSelector(int textSelector) {
        this.textSelector = textSelector;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getDrawableBg() {
        return drawableBg;
    }

    public void setDrawableBg(int drawableBg) {
        this.drawableBg = drawableBg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }
}
