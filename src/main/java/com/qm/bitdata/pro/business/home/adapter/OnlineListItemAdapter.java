/*
 * Binds OnlineServiceBaseInfoModle.IssueBean entries to item_online_list rows. Each row's text
 * color depends on the message direction given at construction and on whether the entry has a URL.
 * Whether the rl_cir view shows depends on the row position and the URL. Taps on a row's text go
 * to a listener registered through setOnItemClickListenerToWeb. That listener is read at tap time,
 * so it can be set before or after rows are bound.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.MessageDirect;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.OnlineServiceBaseInfoModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;

import java.util.List;

public class OnlineListItemAdapter extends BaseQuickAdapter<OnlineServiceBaseInfoModle.IssueBean, BaseViewHolder> {

    private Context context;
    /**
     * Null until setOnItemClickListenerToWeb is called; taps before that are dropped by the null
     * check in the row's click handler.
     */
    private onItemClickListenerToWeb mOnItemClickListenerToWeb;
    /**
     * Fixed for the adapter's lifetime. With send, every row gets white text; any other direction
     * picks the color from the entry's URL.
     */
    private MessageDirect direct;

    public OnlineListItemAdapter(List<OnlineServiceBaseInfoModle.IssueBean> list, Context context, MessageDirect direct) {
        super(R.layout.item_online_list, list);
        this.context = context;
        this.direct = direct;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineServiceBaseInfoModle.IssueBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineServiceBaseInfoModle.IssueBean item,int i) {
        TextView tv_item = helper.getView(R.id.tv_item);
        // Both branches set visibility because row views are reused. Only the first row without a
        // URL hides rl_cir: position 0 with url "" hides it, while position 0 with a URL or
        // position 1 with url "" shows it.
        if(i==0&&TextUtils.isEmpty(item.getUrl())){
            helper.getView(R.id.rl_cir).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.rl_cir).setVisibility(View.VISIBLE);
        }
        if(direct==MessageDirect.send){
            tv_item.setTextColor(mContext.getResources().getColor(R.color.bgWhite));
        }else{
            // Received rows: an entry with a URL gets color_036FE2, one with an empty or null URL
            // gets textColor1.
            if(!TextUtils.isEmpty(item.getUrl())){
                tv_item.setTextColor(context.getResources().getColor(R.color.color_036FE2));
            }else{
                tv_item.setTextColor(context.getResources().getColor(R.color.textColor1));
            }
        }
        helper.setText(R.id.tv_item, item.getLabel());
        // A new listener replaces the old one on each bind, so a reused view reports the item it
        // currently shows.
        tv_item.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (mOnItemClickListenerToWeb != null) {
                    mOnItemClickListenerToWeb.itemClickListenerToWeb(item);
                }
            }
        });
    }

    /**
     * Receives the tapped IssueBean whether or not its URL is empty.
     */
    public interface onItemClickListenerToWeb {
        void itemClickListenerToWeb(OnlineServiceBaseInfoModle.IssueBean issueBean);
    }

    public void setOnItemClickListenerToWeb(onItemClickListenerToWeb onItemClickListenerToWeb) {
        mOnItemClickListenerToWeb = onItemClickListenerToWeb;
    }
}
