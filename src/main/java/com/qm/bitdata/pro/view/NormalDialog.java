package com.qm.bitdata.pro.view;

import android.widget.TextView;

/**
 * Bottom sheet listing text choices under an optional title, with a cancel row. Tapping a choice
 * closes the sheet and reports the choice's index in the list given to setItems.
 */
public class NormalDialog extends ListSheetDialog<String> {

    @Override
    protected void bindItem(TextView itemTv, String item) {
        itemTv.setText(item);
    }
}
