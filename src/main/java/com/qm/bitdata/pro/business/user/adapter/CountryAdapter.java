/*
 * Binds a country list that is grouped by sort letter, for use with an alphabet index. Each row
 * shows the Chinese name. The two section methods map between a row and the first letter of its
 * group.
 */
package com.qm.bitdata.pro.business.user.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.CountryModle;

import java.util.List;

public class CountryAdapter extends BaseQuickAdapter<CountryModle, BaseViewHolder> {
    public boolean initial=true;
    /**
     * Same list instance the adapter was built with; the section lookups read it directly.
     */
    List<CountryModle> list;

    public CountryAdapter(List<CountryModle> list) {
        super(R.layout.item_contact_layout, list);
        this.list=list;
    }

    public void setFilter(boolean initial){
        this.initial=initial;
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryModle item) {
        helper.setText(R.id.country,item.getCh_name());
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryModle item, int positions) {
    }


    /**
     * 获取当前元素所属分组的首字母
     */
    public  int getSectionForPosition(int position) {
        return list.get(position).getSortLetter().charAt(0);
    }

    /**
     * 获取所选分组的首个位置
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
}
