/*
 * Binds ExchangeModle items into list rows that show a rank badge, logo, name, volume with a unit
 * label, coin-pair count, star grade and tags. The rank badge is an oval whose colour depends on
 * the row position, and setNeedNum can switch it off.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.ExchangeTagView;
import com.qm.bitdata.pro.view.StartScopeView;

import java.util.List;

public class ExchangeListAdapter extends BaseQuickAdapter<ExchangeModle, BaseViewHolder> {

    private Context context;
    /**
     * Controls the rank badge; it is read on each bind, so a change applies to rows bound after
     * it.
     */
    private boolean isNeedNum=true;

    public ExchangeListAdapter( @Nullable List<ExchangeModle> data, Context context) {
        super(R.layout.item_exchange_list_layout, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeModle item, int position) {

    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeModle item) {
        TextView number_tv=helper.getView(R.id.number_tv);
        if(isNeedNum){
            GradientDrawable gd=new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            // The first three positions (0, 1, 2) each get their own colour and every later row
            // shares a fourth; the text is the position plus one, so the row at position 0 reads
            // "1".
            if(helper.getAdapterPosition()==0) {
                gd.setColor(Color.parseColor("#19aa7a"));
            }else if(helper.getAdapterPosition()==1) {
                gd.setColor(Color.parseColor("#ffb400"));
            }else if(helper.getAdapterPosition()==2) {
                gd.setColor(Color.parseColor("#e04242"));
            }else {
                gd.setColor(Color.parseColor("#c3d0e2"));
            }
            number_tv.setText((helper.getAdapterPosition()+1)+"");
            number_tv.setBackground(gd);
        }

        // Visibility is set on every bind because a recycled row can still carry the previous
        // row's state.
        number_tv.setVisibility(isNeedNum?View.VISIBLE:View.GONE);

        ImageLoader.displayImage(context,item.getPic(),(ImageView) helper.getView(R.id.logo));

        StartScopeView starScopeView = (StartScopeView) helper.getView(R.id.star_view);

        ExchangeTagView tagView = (ExchangeTagView) helper.getView(R.id.tag_view);

        helper.setText(R.id.exchange_name, item.getName_view());

        // The volume is prefixed with the unit label that SPUtils returns for this context.
        helper.setText(R.id.total_tv,SPUtils.getUnitLable(context)+item.getVolume());

        helper.setText(R.id.num_tv,item.getCoinpair_num()+"");


        starScopeView.setStatus(item.getGrade());

        tagView.setTags(item.getTag_views());

    }

    public void setNeedNum(boolean needNum){
        isNeedNum=needNum;
    }

}
