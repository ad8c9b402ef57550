/*
 * Callback pair that passes a detail position and the resulting selected count.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.entity;

// 选中或者取消选中更新数据回调
public interface SelectedHistoryFileListener {
    void onSelected(int detailPosition, int selectedCount);
    void onUnselected(int detailPosition, int selectedCount);
}
