/*
 * Callback pair that passes a date, a length and a FileType for each change.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.entity;

public interface UpdateSelectedStateListener {
    // 选中或者取消选中更新文件回调
    void onSelected(String date, long length, FileType typeEnum);
    void onUnselected(String date, long length, FileType fileType);
}
