/*
 * A bottom action bar whose left slot acts either as a trade button or as an add/remove-option
 * toggle. Beside it sit share and notice areas and, in trade mode only, a separate option toggle.
 * setStaus stores the two flags and redraws the bar; until it is called, the views keep their
 * layout defaults. Taps on the four areas become integer codes for a single ClickListner.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.listener.OnClickFastListener;

public class SingleBottomStatusView extends LinearLayout {

    //期权和交易布局
    private LinearLayout option_trade_layout;
    //分享布局
    private LinearLayout share_layout;
    private LinearLayout notice_layout;
    private LinearLayout add_option__layout;
    //期权和加自选的图片和文字
    private ImageView left_option_image,add_option_image;
    private TextView left_opration_tv,add_option_tv;

    private boolean isOption,isTrade;


    private Context context;
    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public SingleBottomStatusView(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the bar's layout into this LinearLayout itself, so the findViewById calls below
        // search its own children.
        inflate(context,R.layout.view_single_bottomstatus_layout,this);

        option_trade_layout = findViewById(R.id.option_trade_layout);
        share_layout = findViewById(R.id.share_layout);
        notice_layout = findViewById(R.id.notice_layout);
        add_option__layout = findViewById(R.id.add_option__layout);

        left_option_image = findViewById(R.id.left_option_image);
        left_opration_tv = findViewById(R.id.left_opration_tv);

        add_option_image = findViewById(R.id.add_option_image);
        add_option_tv = findViewById(R.id.add_option_tv);

        option_trade_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);
        notice_layout.setOnClickListener(fastListener);
        add_option__layout.setOnClickListener(fastListener);
    }


    /**
     * The left slot sends 0 in trade mode and 1 otherwise; add_option__layout sends 1, share 2 and
     * notice 3. So with isTrade false, a tap on the left slot reports 1, the same code as the
     * option toggle. Nothing happens when no listener is set.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (listner != null){
                if (v.equals(option_trade_layout)){
                    //处理期权和交易
                    listner.bottomClick(isTrade ? 0 : 1);
                }else if (v.equals(share_layout)){
                    //处理分享
                    listner.bottomClick(2);
                }else if (v.equals(notice_layout)){
                    //处理通知
                    listner.bottomClick(3);
                }else if (v.equals(add_option__layout)){
                    //处理添加删除
                    listner.bottomClick(1);
                }
            }
        }
    };


    /**
     * 根据是否期权、是否交易刷新底部视图
     */
    private void setViewStatus(){
        // In trade mode the left slot shows only the trade text, and the separate option toggle
        // appears with add or cancel chosen by isOption. Otherwise the left slot itself shows the
        // option text and icon, and the toggle is hidden.
        left_option_image.setVisibility(isTrade ? View.GONE : View.VISIBLE);
        left_opration_tv.setText(context.getResources().getString(
                isTrade ? R.string.trade : (isOption ? R.string.cancle_option : R.string.add_option)
        ));
        add_option__layout.setVisibility(isTrade ? View.VISIBLE : View.GONE);
        if (!isTrade){
            left_option_image.setImageResource(isOption ? R.mipmap.ic_white_add_option : R.mipmap.ic_all_add_image_white);
        }else {
            add_option_image.setImageResource(isOption ? R.mipmap.ic_white_add_option : R.mipmap.ic_white_cancle_option);
            add_option_tv.setText(isOption ? R.string.cancle_option : R.string.add_option);
        }
    }


    /**
     * Call this whenever the option or trade state changes; only setViewStatus and the click
     * handler read these flags.
     */
    public void setStaus(boolean isOption,boolean isTrade){
        this.isOption = isOption;
        this.isTrade = isTrade;
        setViewStatus();
    }







    private ClickListner listner;
    public void setListner(ClickListner listner) {
        this.listner = listner;
    }

    public interface ClickListner{
        //1 添加删除  ,0 买卖 , 2,分享 ,3 通知
        void bottomClick(int position);
    }

}
