/*
 * Binds the candy-centre task list: a logo, a title, a description, a summary, and either a done
 * marker or an action button. Taps on the action button go through the adapter's child-click
 * handling.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.CandyCenterMode;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class CandyTaskAdapter extends BaseQuickAdapter<CandyCenterMode.TaskListBean, BaseViewHolder> {
    private Context context;

    public CandyTaskAdapter(List<CandyCenterMode.TaskListBean> list,Context context) {
        super(R.layout.item_candy_task_layout, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.TaskListBean item) {
        // Registers to_tv with the adapter's child-click handling so the owner can react to the
        // task's action button.
        helper.addOnClickListener(R.id.to_tv);
        // If the picture cannot be shown, the logo falls back to default_image.
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.default_image);
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.desc_tv,item.getDesc());
        helper.setText(R.id.sum_tv,item.getSummary());
        TextView statusView = helper.getView(R.id.status_tv);
        TextView toView = helper.getView(R.id.to_tv);
        // Status 1 means the task is done: the status label is shown and the action button hidden.
        // Any other status shows the reverse.
        statusView.setVisibility(item.getStatus()==1?View.VISIBLE:View.GONE);
        toView.setVisibility(item.getStatus()==1?View.GONE:View.VISIBLE);
        // The button text comes from the task itself (btn_val) rather than from app resources.
        toView.setText(item.getBtn_val());
    }

    @Override
    protected void convert(BaseViewHolder helper, CandyCenterMode.TaskListBean item, int positions) {
    }
}
