/*
 * Binds tag chips, each showing a name with an optional score and, when the tag supplies one, its
 * own text color.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.BitBaseModle;

import java.util.List;

public class SingleCoinTagAdapter extends BaseQuickAdapter<BitBaseModle.TagModle,BaseViewHolder> {

    public SingleCoinTagAdapter(List<BitBaseModle.TagModle> data) {
        super(R.layout.item_tag_view_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BitBaseModle.TagModle item) {

        TextView tag=helper.getView(R.id.tag);

        // A name "X" with score "8" shows "X 8"; an empty or null score leaves just "X".
        String score=TextUtils.isEmpty(item.getScore())?"":" "+item.getScore();
        tag.setText(item.getName()+score);
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; a null
        // color leaves the view's current text color.
        if (item.getColor()!=null){
            tag.setTextColor(Color.parseColor(item.getColor()));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, BitBaseModle.TagModle item, int position) {

    }
}
