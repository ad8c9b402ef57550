/*
 * Binds single-coin recommendations to cells. Each cell shows the name, a signed change percent in
 * the rise or fall colour, the price with the stored unit and a selected or unselected icon. Every
 * cell's height is set to 15% of the screen height.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.List;

/**
 * 单币详情推荐选择
 */
public class CoinRecommendAdapter extends BaseQuickAdapter<SingleCurrencyModle.ModleData, BaseViewHolder> {
    private Context context;
    private String unit;

    public CoinRecommendAdapter(List<SingleCurrencyModle.ModleData> data, Context context) {
        super(R.layout.item_coin_recommend_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCurrencyModle.ModleData item) {
        unit = SPUtils.getUnitLable(context);
        helper.setText(R.id.name_tv, item.getName());
        TextView pctTv = helper.getView(R.id.pct_tv);
        //涨跌幅
        String pct = item.getSpec().getChange_pct_view();
        // The sign rule treats any text without "-" as a rise: "3.1" shows "+3.1%" in the rise
        // colour, while "-0.4" shows "-0.4%" in the fall colour.
        boolean isRedUp = !item.getSpec().getChange_pct_view().contains("-");
        String s = isRedUp ? "+" : "";
        pctTv.setText(s + pct + "%");
        pctTv.setTextColor(AppConstantUtils.getRedOrGreen(context,isRedUp));
        helper.setText(R.id.price_tv, unit + item.getSpec().getPrice_view());

        ImageView imageView = helper.getView(R.id.select_image);
        // The icon mirrors item.isSelecte() at bind time, so a selection change appears only after
        // the row is redrawn.
        imageView.setImageResource(item.isSelecte() ? R.mipmap.ic_recommend_image : R.mipmap.ic_un_recommend_image);
        LinearLayout parentLayout = helper.getView(R.id.parent_Layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
        // The height is recomputed from the screen height on every bind; for example, a 1920 px
        // screen gives (int)(1920 × 0.15) = 288 px. The parent must use LinearLayout.LayoutParams,
        // or the cast above throws ClassCastException.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * 0.15f);
        parentLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCurrencyModle.ModleData item, int position) {
    }
}
