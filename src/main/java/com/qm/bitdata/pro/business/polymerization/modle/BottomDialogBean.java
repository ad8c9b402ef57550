/*
 * Immutable item of a bottom dialog; with the one-argument constructor only the text is set, so
 * getDialogDescribe then returns null.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

/**
 * 底部文本弹窗的一项: 文本和可选的描述
 */
public class BottomDialogBean {
    private String dialogText;
    private String dialogDescribe;

    /**
     * Leaves dialogDescribe null for items without a description.
     */
    public BottomDialogBean(String dialogText) {
        this.dialogText = dialogText;
    }

    public BottomDialogBean(String dialogText, String dialogDescribe) {
        this.dialogText = dialogText;
        this.dialogDescribe = dialogDescribe;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogDescribe() {
        return dialogDescribe;
    }
}
