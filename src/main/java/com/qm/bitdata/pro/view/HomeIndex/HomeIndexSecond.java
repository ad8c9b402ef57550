/*
 * Shows three market index tiles and opens a detail screen for whichever tile is tapped.
 * Construction inflates the layout, looks up the views and attaches one click listener to the
 * three rows. Each row sends ExponentActivity a title string and a numeric type from 1 to 3.
 * setData fills the first two tiles from the model's indices list at positions 0 and 1, and the
 * third from the emotion entry in the model's spec.
 */
package com.qm.bitdata.pro.view.HomeIndex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;

public class HomeIndexSecond extends LinearLayout {

    /**
     * Click targets for the three tiles. Their order maps to intent types 1, 2 and 3 in the click
     * handler.
     */
    private LinearLayout ok_index_layout;
    private LinearLayout ti_index_layout;
    private LinearLayout emotion_index_layout;

    private Context mContext;
    private View mView;
    /* 注入控件 */
    private TextView tvOkIndex;
    private ImageView ivOkIndex;
    private TextView tvOkValue;
    private TextView tvTiIndex;
    private ImageView ivTiIndex;
    private TextView tvTiValue;
    private TextView tvEmotionIndex;
    private ImageView ivEmotionIndex;
    private TextView tvEmotionValue;

    private MarketPreviewModle data;

    public HomeIndexSecond(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mView = View.inflate(context, R.layout.fragment_home_index_second, this);

        ok_index_layout = mView.findViewById(R.id.ok_index_layout);
        ti_index_layout = mView.findViewById(R.id.ti_index_layout);
        emotion_index_layout = mView.findViewById(R.id.emotion_index_layout);

        tvOkIndex = mView.findViewById(R.id.tvOkIndex);
        ivOkIndex = mView.findViewById(R.id.ivOkIndex);
        tvOkValue = mView.findViewById(R.id.tvOkValue);
        tvTiIndex = mView.findViewById(R.id.tvTiIndex);
        ivTiIndex = mView.findViewById(R.id.ivTiIndex);
        tvTiValue = mView.findViewById(R.id.tvTiValue);
        tvEmotionIndex = mView.findViewById(R.id.tvEmotionIndex);
        ivEmotionIndex = mView.findViewById(R.id.ivEmotionIndex);
        tvEmotionValue = mView.findViewById(R.id.tvEmotionValue);

        ok_index_layout.setOnClickListener(fastListener);
        ti_index_layout.setOnClickListener(fastListener);
        emotion_index_layout.setOnClickListener(fastListener);
    }

    /**
     * One ExponentActivity intent is built for every click. The matched row adds its title and
     * type, and the return stops the remaining checks.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            Intent intent = new Intent(mContext, ExponentActivity.class);
            if (v.equals(ok_index_layout)) {
                intent.putExtra("title", mContext.getResources().getString(R.string.ok06_index));
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                return;
            }
            if (v.equals(ti_index_layout)) {
                intent.putExtra("title", mContext.getResources().getString(R.string.ti_index));
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                return;
            }
            if (v.equals(emotion_index_layout)) {
                intent.putExtra("title", mContext.getResources().getString(R.string.emotional));
                intent.putExtra("type", 3);
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * There is no try/catch here. A model with fewer than two indices, or without spec or emotion
     * data, throws out to the caller, possibly after some views have already changed.
     */
    public void setData(MarketPreviewModle data) {
        this.data = data;
        String okChangePct = data.getIndices().get(0).getChange_pct_view();
        tvOkIndex.setText(data.getIndices().get(0).getValue_view());
        // The sign rule matches the coin tiles: a change string without "-" counts as a gain,
        // giving true, and also gets a "+" prefix in the percentage text.
        tvOkIndex.setTextColor(AppConstantUtils.getRedOrGreen(mContext, okChangePct.contains("-") ? false : true));
        ivOkIndex.setImageDrawable(ContextCompat.getDrawable(mContext, AppConstantUtils.getRedOrGreenIcon(mContext, okChangePct.contains("-") ? false : true)));
        tvOkValue.setText((okChangePct.contains("-") ? "" : "+") + okChangePct + "%");
        tvOkValue.setTextColor(AppConstantUtils.getRedOrGreen(mContext, okChangePct.contains("-") ? false : true));

        String tiChangePct = data.getIndices().get(1).getChange_pct_view();
        tvTiIndex.setText(data.getIndices().get(1).getValue_view());
        tvTiIndex.setTextColor(AppConstantUtils.getRedOrGreen(mContext, tiChangePct.contains("-") ? false : true));
        ivTiIndex.setImageDrawable(ContextCompat.getDrawable(mContext, AppConstantUtils.getRedOrGreenIcon(mContext, tiChangePct.contains("-") ? false : true)));
        tvTiValue.setText((tiChangePct.contains("-") ? "" : "+") + tiChangePct + "%");
        tvTiValue.setTextColor(AppConstantUtils.getRedOrGreen(mContext, tiChangePct.contains("-") ? false : true));

        // The third tile reads spec().getEmotion() rather than the indices list, so its value and
        // change come from a separate part of the model.
        String emotionChangePct = data.getSpec().getEmotion().getChange_pct_view();
        String emotionIndex = data.getSpec().getEmotion().getValue_view();
        tvEmotionIndex.setText(emotionIndex);
        tvEmotionIndex.setTextColor(AppConstantUtils.getRedOrGreen(mContext, emotionChangePct.contains("-") ? false : true));
        ivEmotionIndex.setImageDrawable(ContextCompat.getDrawable(mContext, AppConstantUtils.getRedOrGreenIcon(mContext, emotionChangePct.contains("-") ? false : true)));
        tvEmotionValue.setText((emotionChangePct.contains("-") ? "" : "+") + emotionChangePct + "%");
        tvEmotionValue.setTextColor(AppConstantUtils.getRedOrGreen(mContext, emotionChangePct.contains("-") ? false : true));
    }
}
