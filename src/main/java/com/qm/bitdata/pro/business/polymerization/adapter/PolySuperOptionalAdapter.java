/*
 * Binds coin-pair tabs whose selected state comes from each bean's isSelected flag. The pricing
 * unit is read once from SPUtils ("system_unit", default "USD") when the adapter is built, so
 * later changes to it show only in a new adapter. Tab taps are reported as child clicks on
 * tv_type.
 */
package com.qm.bitdata.pro.business.polymerization.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.modle.PolySuperPairTradeBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class PolySuperOptionalAdapter extends BaseQuickAdapter<PolySuperPairTradeBean, BaseViewHolder> {

    private String mUnit;
    private Context mContext;
    private boolean isDarkTheme = false;

    public PolySuperOptionalAdapter(List<PolySuperPairTradeBean> data, Context context, boolean isDarkTheme) {
        super(R.layout.item_poly_super_optional_layout, data);
        this.mContext = context;
        this.mUnit = SPUtils.get(context, "system_unit",
                "USD").toString();
        this.isDarkTheme = isDarkTheme;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolySuperPairTradeBean data, int position) {
        TextView mTvCoinPair = helper.getView(R.id.tv_type);
        mTvCoinPair.setText(data.getCoinquote_name_view());

        //计价为USD时改币对字号
        if (position == 0 && Constant.USD.equals(mUnit)) {
            mTvCoinPair.setTextSize(11);
        } else {
            mTvCoinPair.setTextSize(14);
        }
        //判断当前item是否是被点击状态
        if (data.isSelected()) {
            mTvCoinPair.setTextColor(mContext.getResources().getColor(R.color.bgWhite));
            mTvCoinPair.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_5f51f0_corners_16));
        } else {
            mTvCoinPair.setTextColor(ContextCompat.getColor(mContext, isDarkTheme ? R.color.white : R.color.color_1A2634));
            mTvCoinPair.setBackground(ContextCompat.getDrawable(mContext, isDarkTheme ?
                    R.drawable.bg_coin_pair_type_unselect_dark_theme :
                    R.drawable.wallet_ffffff));
        }
        // Taps go to the adapter's child-click listener, which can then update the isSelected
        // flags.
        helper.addOnClickListener(R.id.tv_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolySuperPairTradeBean item) {

    }

}
