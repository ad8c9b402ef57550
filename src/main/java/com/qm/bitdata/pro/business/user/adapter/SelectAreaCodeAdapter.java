/*
 * Lists area name and dial code rows for picking an area code, hiding the divider under the last
 * row. It also finds where an initial letter first appears, so a letter index can jump to it.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.AreaCodeModle;

import java.util.List;

public class SelectAreaCodeAdapter extends BaseQuickAdapter<AreaCodeModle, BaseViewHolder> {
    private Context context;

    public SelectAreaCodeAdapter(List<AreaCodeModle> data, Context context) {
        super(R.layout.item_select_areacode_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCodeModle item) {
        helper.setText(R.id.area_tv, item.getName());
        helper.setText(R.id.code_tv, item.getCode());
        // The divider is shown on every row except the one at the last index of mData.
        helper.setVisible(R.id.line_view, helper.getAdapterPosition()!=mData.size()-1);

    }


    /**
     * 根据首字母获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Linear scan that compares the upper-cased first character of each sortLetter with
        // section as a char code. For example, section 66 ('B') matches a sortLetter starting with
        // "b" or "B". Every item scanned needs a non-empty sortLetter, since charAt(0) throws on
        // an empty string.
        for (int i = 0 ; i < mData.size(); i++) {
            String sortStr = mData.get(i).getSortLetter();  //sortStr是返回数据的首字母排序的

            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCodeModle item, int position) {}
}
