/*
 * Binds each concept-sector row. The row shows a logo with a default fallback image, the name with
 * its coin count, and the leading coin's name after a localized label. The sector's change percent
 * is shown on a rise or fall background, and the leading coin's change percent in a rise or fall
 * text colour.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ConceptualSectionModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

public class ConceptualSectionAdapter extends BaseQuickAdapter<ConceptualSectionModle, BaseViewHolder> {
    private Context context;

    public ConceptualSectionAdapter(List<ConceptualSectionModle> data, Context context) {
        super(R.layout.item_conceptual_section_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConceptualSectionModle item) {
        //判断涨跌
        boolean isRedUp = !item.getChange_pct_view().contains("-");
        // The two signs are decided independently, each as a rise when its text has no "-", so a
        // falling sector can show a rising lead coin.
        boolean isMainRedUp = !item.getCoin().getSpec().getChange_pct_view().contains("-");
        //logo
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
        // For a name "Name" with a coin count of 12, this shows "Name(12)".
        helper.setText(R.id.name_number_tv, item.getName() + "(" + item.getCoin_number() + ")");

        helper.setText(R.id.lead_name_tv, context.getResources().getString(R.string.led_those_gains)+" " + item.getCoin().getCoinbase_name_view());
        //涨跌幅
        TextView pctTv = helper.getView(R.id.pct_tv);
        TextView leadPctTv = helper.getView(R.id.lead_pct);

        pctTv.setText((isRedUp ? "+" : "") + item.getChange_pct_view() + "%");
        leadPctTv.setText((isMainRedUp ? "+" : "") + item.getCoin().getSpec().getChange_pct_view() + "%");
        leadPctTv.setTextColor(AppConstantUtils.getRedOrGreen(context, isMainRedUp));
        // The sector percent is marked by its background drawable, while the lead-coin percent
        // above is marked only by its text colour.
        pctTv.setBackground(AppConstantUtils.getBgDrawble(context, isRedUp));
    }

    @Override
    protected void convert(BaseViewHolder helper, ConceptualSectionModle item, int position) {
    }
}
