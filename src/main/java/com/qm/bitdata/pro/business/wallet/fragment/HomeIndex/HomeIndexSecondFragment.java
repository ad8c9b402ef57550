/*
 * Shows two market indices and an emotion reading from a MarketPreviewModle passed in the
 * arguments, and opens ExponentActivity for whichever one is tapped. initView inflates the layout
 * and stores the "data" argument. initData then finds the rows, wires the shared click listener to
 * them and fills each text. Because initData reads data without a null check, the fragment needs
 * that argument before initData runs.
 */
package com.qm.bitdata.pro.business.wallet.fragment.HomeIndex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;

public class HomeIndexSecondFragment extends BaseFragment {
    private View mView;
    private MarketPreviewModle data;
    private LinearLayout ok_index_layout, ti_index_layout, emotion_index_layout;
    private TextView ok_index_tv, ti_index_tv, emotion_index_tv;

    /**
     * One intent is created for every click, and only the matched layout sets its title and type
     * (1, 2 or 3) before starting it. A click on any other view starts nothing.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            Intent intent = new Intent(context, ExponentActivity.class);
            if (view.equals(ok_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.ok06_index));
                intent.putExtra("type", 1);
                context.startActivity(intent);
            } else if (view.equals(ti_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.ti_index));
                intent.putExtra("type", 2);
                context.startActivity(intent);
            } else if (view.equals(emotion_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.emotional));
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and returned for the fragment base to attach.
        mView = View.inflate(context, R.layout.fragment_home_index_second, null);

        if (getArguments() != null) {
            data = (MarketPreviewModle) getArguments().getSerializable("data");
        }

        return mView;
    }

    @Override
    protected void initData() {
        ok_index_tv = mView.findViewById(R.id.ok_index_tv);
        ti_index_tv = mView.findViewById(R.id.ti_index_tv);
        emotion_index_tv = mView.findViewById(R.id.emotion_index_tv);
        ok_index_layout = mView.findViewById(R.id.ok_index_layout);
        ti_index_layout = mView.findViewById(R.id.ti_index_layout);
        emotion_index_layout = mView.findViewById(R.id.emotion_index_layout);
        ok_index_layout.setOnClickListener(fastListener);
        ti_index_layout.setOnClickListener(fastListener);
        emotion_index_layout.setOnClickListener(fastListener);

        // Indices 0 and 1 feed the ok and ti rows. For example, a value "52.3" with trend "1.1"
        // shows "52.3  +1.1%" with the rising colour.
        String ok_trend = data.getIndices().get(0).getChange_pct_view();
        ok_index_tv.setText(data.getIndices().get(0).getValue_view() + "  " + (ok_trend.contains("-") ? "" : "+")
                + ok_trend + "%");
        boolean btcTre = !ok_trend.contains("-");
        ok_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, btcTre));

        String ti_trend = data.getIndices().get(1).getChange_pct_view();
        ti_index_tv.setText(data.getIndices().get(1).getValue_view()
                + "  " + (ti_trend.contains("-") ? "" : "+") + ti_trend + "%");
        // A trend containing "-" is treated as falling, and no "+" is added to it.
        boolean tiTre = !ti_trend.contains("-");
        ti_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, tiTre));

        // The emotion row takes its values from getSpec().getEmotion(), not from the indices list,
        // but uses the same text and colour rule.
        String emotion_trend = data.getSpec().getEmotion().getChange_pct_view();
        String data_view = data.getSpec().getEmotion().getValue_view();
        emotion_index_tv.setText(data_view + "  " + (emotion_trend.contains("-") ? "" : "+")
                + emotion_trend + "%");
        boolean emotionTre = !emotion_trend.contains("-");
        emotion_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, emotionTre));
    }
}
