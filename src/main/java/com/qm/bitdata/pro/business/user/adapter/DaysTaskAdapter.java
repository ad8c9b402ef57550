/*
 * Binds the daily task list, which includes a sign-in task marked by id "-1", and sets each row's
 * action button text and enabled state from the task's status and claim strings. Taps on the
 * button go to a listener set with setOnItemReceiveClickListener. That listener gets the item and
 * both the button and the amount view, so it can update them in place.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.CandyCenterMode;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class DaysTaskAdapter extends BaseQuickAdapter<CandyCenterMode.DaysBean, BaseViewHolder> {
    private Context context;
    private DaysTaskAdapter.onItemReceiveClickListener mOnItemReceiveClickListener;
    private Animation.AnimationListener mListener;

    public DaysTaskAdapter(List<CandyCenterMode.DaysBean> list,Context context) {
        super(R.layout.item_day_task_layout, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.DaysBean item) {
        // to_tv is also registered with the adapter's child-click handling.
        helper.addOnClickListener(R.id.to_tv);
        // If the picture cannot be shown, the logo falls back to ic_defoult_bit.
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.desc_tv,item.getDesc());
        helper.setText(R.id.tv_show,item.getBdt_view());

        TextView tvShow = helper.getView(R.id.tv_show);
        TextView go_tv = helper.getView(R.id.to_tv);

        // A new listener is set on every bind, so the callback always gets the item currently in
        // this row, not the one the view was first bound to.
        go_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, taps on the button do nothing.
                if (mOnItemReceiveClickListener != null) {
                    mOnItemReceiveClickListener.itemReceiveClickListener(item,go_tv,tvShow);
                }
            }
        });
        /*任务列表*/
        if ("-1".equals(item.getId())){//签到任务
            if ("0".equals(item.getStatus())) {//未签到
                go_tv.setEnabled(true);
                go_tv.setText(context.getResources().getString(R.string.check_in));
            } else {//已签到
                go_tv.setEnabled(false);
                go_tv.setText(context.getResources().getString(R.string.have_check_in));
            }
        }else {//其他任务
            // For other tasks, status "0" (not done) shows a disabled "receive" button. A done
            // task with receive "0" enables it. Anything else shows a disabled "received". Status
            // is checked before receive.
            if ("0".equals(item.getStatus())) {//未完成
                go_tv.setEnabled(false);
                go_tv.setText(context.getResources().getString(R.string.receive));
            } else if ("0".equals(item.getReceive())) {//未领取
                go_tv.setEnabled(true);
                go_tv.setText(context.getResources().getString(R.string.receive));
            } else {//已领取
                go_tv.setEnabled(false);
                go_tv.setText(context.getResources().getString(R.string.have_receive));
            }
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.DaysBean item, int positions) {
    }

    /**
     * Callback for the row's action button, given the task and the button and amount views so the
     * caller can change their text or state after handling the tap.
     */
    public interface onItemReceiveClickListener{
        void itemReceiveClickListener(CandyCenterMode.DaysBean item, TextView goView, TextView showView);
    }

    public void setOnItemReceiveClickListener(onItemReceiveClickListener listener) {
        this.mOnItemReceiveClickListener = listener;
    }

}
