/*
 * Binds the messages of one category to rows with a title, a time and a summary. Messages already
 * previewed draw their summary in a lighter grey.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.MessageModle;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageModle.MessageListModle, BaseViewHolder> {
    /**
     * The category type the list was created for, kept from the constructor.
     */
    private int type;
    private Context context;

    public MessageListAdapter(List<MessageModle.MessageListModle> list, int type, Context context) {
        super(R.layout.item_push_message_layout, list);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModle.MessageListModle item) {
        TextView title_tv=helper.getView(R.id.title_tv);
        title_tv.setText(item.getTitle());
        helper.setText(R.id.time_tv,item.getCreated_at_view());
        TextView check_detail_tv=helper.getView(R.id.check_detail_tv);
        check_detail_tv.setText(item.getSummary());
        int color;
        // Previewed messages use the lighter color_999999 and the rest use color_666666. Both
        // branches set a colour, so recycled rows never keep the wrong one.
        if (item.isPreview()) {
            color = ContextCompat.getColor(context, R.color.color_999999);
        }else {
            color = ContextCompat.getColor(context, R.color.color_666666);
        }
        check_detail_tv.setTextColor(color);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModle.MessageListModle item, int positions) {
    }
}
