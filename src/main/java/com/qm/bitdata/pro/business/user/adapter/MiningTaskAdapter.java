/*
 * Binds each candy-center task item to a row of item_mining_task_layout. Each row gets a logo, a
 * title, a two-line remaining/time text, an action button and a description area. Taps on the
 * action button and the description area are registered as child clicks, so the code holding the
 * adapter handles them.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.CandyCenterMode;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class MiningTaskAdapter extends BaseQuickAdapter<CandyCenterMode.ContentModle,BaseViewHolder>{

    private Context context;

    public MiningTaskAdapter(List<CandyCenterMode.ContentModle> data,Context context) {
        super(R.layout.item_mining_task_layout,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.ContentModle item) {
        helper.addOnClickListener(R.id.desc_layout);
        helper.addOnClickListener(R.id.to_tv);
        ImageLoader.dispalyDefault(context,item.getPic(),(ImageView) helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
        helper.setText(R.id.title_tv,item.getTitle());
        // With vol "100" and during "3d", the text is the remaining string, then "100,\n", then
        // the time_frame string and ":3d", split over two lines. The button then gets the pink
        // gradient only when status is 0 and is_go is 1, and the grey background otherwise. The
        // description row is hidden when desc is null or empty.
        helper.setText(R.id.desc_tv,context.getResources().getString(R.string.remaining)+item.getVol()+",\n"+context.getResources().getString(R.string.time_frame)+":"+item.getDuring());
        ((TextView)helper.getView(R.id.to_tv)).setBackgroundResource(item.getStatus()==0&&item.getIs_go()==1?
                R.drawable.bg_start_ff74a4_end_ff4769_corner:R.drawable.bg_solid_b6b6b6_corner_30);
        ((LinearLayout)helper.getView(R.id.desc_layout)).setVisibility(TextUtils.isEmpty(item.getDesc())?View.GONE:View.VISIBLE);
    }

    /**
     * Left empty; rows are bound only by the two-argument convert above.
     */
    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.ContentModle item, int position) {}
}
