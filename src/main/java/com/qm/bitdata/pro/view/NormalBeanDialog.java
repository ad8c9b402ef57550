package com.qm.bitdata.pro.view;

import android.widget.TextView;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;

/**
 * Bottom sheet listing FilterRecordTypeBean choices by label, under an optional title, with a
 * cancel row. A bean whose select flag is false is shown disabled and cannot be picked. Tapping a
 * choice closes the sheet and reports the choice's index in the list given to setItems.
 */
public class NormalBeanDialog extends ListSheetDialog<FilterRecordTypeBean> {

    @Override
    protected void bindItem(TextView itemTv, FilterRecordTypeBean item) {
        itemTv.setText(item.getLabel());
        itemTv.setEnabled(item.isSelect());
        itemTv.setAlpha(item.isSelect() ? 1f : 0.4f);
    }
}
