/*
 * A two-tile shortcut page that follows the FastOneView pattern, with one listener matching the
 * clicked view by equals. The turnover-rate tile dismisses any attached dialog and saves a
 * rate_str marker, but only when a dialog is attached. It then opens the billboard activity with a
 * title extra and hides its badge. init shows that badge only while rate_str is empty. The
 * stay-tuned tile has the listener too, but clicking it only dismisses the dialog, when one is
 * set.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.TurnoverBillboardActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.SPUtils;

public class FastTwoView extends LinearLayout {
    private LinearLayout turnover_rate_layout;
    private LinearLayout stay_tuned_layout;
    private ImageView rate_image;
    private FastFragmentDialog fastFragmentDialog;
    private Context context;


    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (fastFragmentDialog != null) {
                if (v.equals(turnover_rate_layout)) {
                    // The marker is saved only with a dialog attached. Otherwise the badge is
                    // hidden just for this instance and reappears when the view is rebuilt.
                    SPUtils.put(context, "rate_str", "rate_str");
                }
                fastFragmentDialog.dismiss();
            }
            if (v.equals(turnover_rate_layout)) {
                Intent intent = new Intent(context, TurnoverBillboardActivity.class);
                intent.putExtra("title", "换手率榜");
                context.startActivity(intent);
                rate_image.setVisibility(View.GONE);
            }
            if (v.equals(stay_tuned_layout)) {
            }
        }
    };

    public FastTwoView(Context context) {
        super(context);
        // Inflation has to come before init, since init finds the tiles and the badge in the
        // inflated layout.
        inflate(context, R.layout.dialog_fast_two_view_layout, this);
        this.context = context;
        init();
    }

    private void init() {
        rate_image = (ImageView) findViewById(R.id.rate_image);
        turnover_rate_layout = (LinearLayout) findViewById(R.id.turnover_rate_layout);
        stay_tuned_layout = (LinearLayout) findViewById(R.id.stay_tuned_layout);
        turnover_rate_layout.setOnClickListener(fastListener);
        stay_tuned_layout.setOnClickListener(fastListener);
        String click_turnver_rate = SPUtils.get(context, "rate_str", "").toString();
        // An empty rate_str, such as the default on first launch, shows the badge. Once "rate_str"
        // has been saved by a click, the badge stays hidden on every later construction.
        rate_image.setVisibility(TextUtils.isEmpty(click_turnver_rate) ? VISIBLE : GONE);
    }


    /**
     * If this is never set, clicks neither dismiss a dialog nor save the rate marker.
     */
    public void setFastFragmentDialog(FastFragmentDialog fastFragmentDialog) {
        this.fastFragmentDialog = fastFragmentDialog;
    }
}
