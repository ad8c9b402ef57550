/*
 * Binds the daily sign-in strip, one cell per day. A status of 1 marks a day as signed, which
 * switches the icon and text colour and shows the day label. The label comes from the
 * sign_current_day format string, filled with the cell's 1-based position.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.CandyCenterMode;

import java.util.List;

public class CandySignAdapter extends BaseQuickAdapter<CandyCenterMode.CheckListBean, BaseViewHolder> {
    /**
     * Format string read once in the constructor and reused for every cell's day label.
     */
    private String forMat;
    private Context context;

    public CandySignAdapter(List<CandyCenterMode.CheckListBean> list,Context context) {
        super(R.layout.item_candy_sign_layout, list);
        this.context=context;
        forMat = context.getResources().getString(R.string.sign_current_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.CheckListBean item) {
        // Only status 1 counts as signed; any other value is drawn as not signed.
        boolean isShow=item.getStatus()==1;
        ImageView signIv=helper.getView(R.id.sign_image);
        TextView coinNumTv= helper.getView(R.id.coin_num_tv);
        TextView dayTv= helper.getView(R.id.day_tv);
        signIv.setImageResource(isShow?R.mipmap.ic_sign_image:R.mipmap.ic_un_sign_image);
        coinNumTv.setText(""+item.getBdt_view());
        coinNumTv.setTextColor(context.getResources().getColor(isShow?R.color.textColor1:R.color.textColor2));
        // The day number is the adapter position plus one, so the first cell gets "1" and the
        // fifth gets "5", whatever the item holds.
        String dayS = String.format(forMat,""+(helper.getAdapterPosition()+1));
        // Unsigned days show an empty label rather than the day number.
        dayTv.setText(isShow?dayS:"");
    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.CheckListBean item, int positions) {
    }
}
