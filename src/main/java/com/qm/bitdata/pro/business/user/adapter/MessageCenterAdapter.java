/*
 * Binds one row per message category in the message centre: an icon chosen by type, the type name,
 * the latest message's time and title, and an unread badge. Binding happens in the position-taking
 * convert, and the two-argument one does nothing.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.MessageModle;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageModle.TypeModle, BaseViewHolder> {
    List<MessageModle.TypeModle> mList;
    Context mContext;
    public MessageCenterAdapter(Context mContext,List<MessageModle.TypeModle> list) {
        super(R.layout.include_message_center_layout, list);
        this.mContext=mContext;
        this.mList=list;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageModle.TypeModle item, int position) {
        ImageView image=baseViewHolder.getView(R.id.image);
        TextView type_message_tv=baseViewHolder.getView(R.id.message_type_tv);
        TextView time_tv=baseViewHolder.getView(R.id.time_tv);
        TextView title_tv=baseViewHolder.getView(R.id.title_tv);
        TextView mNumber=baseViewHolder.getView(R.id.number_tv);
        type_message_tv.setText(item.getType_name());
        // Types 1 to 4 each pick a fixed icon; any other type leaves the ImageView as it was.
        if (1==item.getType()) {
            image.setImageResource(R.mipmap.ic_msg_activity);
        }else if (2==item.getType()){
            image.setImageResource(R.mipmap.ic_system_push);
        }else if (3==item.getType()){
            image.setImageResource(R.mipmap.ic_user_message_image);

        }else if (4==item.getType()){
            image.setImageResource(R.mipmap.ic_activity_push);
        }
        int count=item.getCount();
        // With no last message, time and title are cleared so a recycled row does not show text
        // from an earlier category.
        if (item.getLast_message()!=null) {
            time_tv.setText(item.getLast_message().getCreated_at_view());
            title_tv.setText(item.getLast_message().getTitle());
        }else {
            time_tv.setText("");
            title_tv.setText("");
        }
        mNumber.setText(count+"");
        // The badge shows the count only when it is above zero; 0, or a negative count, hides it.
        mNumber.setVisibility(count>0?View.VISIBLE:View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageModle.TypeModle item) {

    }
}
