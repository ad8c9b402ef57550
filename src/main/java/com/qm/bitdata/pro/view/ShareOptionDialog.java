/*
 * A centred reward dialog built on the framework android.app.DialogFragment, shown in either an
 * income mode or a mining mode. Before showing it, the caller fills it with setData for income or
 * setMiningReport for mining, and picks the mode with setMining. onStart then writes the texts and
 * wires the buttons. The share button passes the stored values to ShareMiningActivity or
 * ShareInComeActivity depending on the mode, and the close image just dismisses.
 */
package com.qm.bitdata.pro.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.user.activity.ShareInComeActivity;
import com.qm.bitdata.pro.business.user.activity.ShareMiningActivity;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.SPUtils;

public class ShareOptionDialog extends DialogFragment{

    private View view;
    private Context context;
    /**
     * Chooses the title, the notice line and which share screen opens; it is false by default,
     * which means income mode.
     */
    private boolean isMining = false;

    private ImageView finish_image;
    private TextView option_tv,num_tv,share_tv,notice_share_tv;
    /**
     * Filled by setData or setMiningReport. Each setter leaves the fields it does not take
     * untouched, so values from an earlier call remain.
     */
    private String get_num,usage_days,total_bdt,about_price,today_num;
    private HomeBinnerModle.ShareModle share;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.fg_share_option_layout,container,false);
        context = getActivity();
        // init reads from view, so it must follow this inflation.
        init();
        return view;
    }

    private void init() {
        option_tv = view.findViewById(R.id.option_tv);
        num_tv = view.findViewById(R.id.num_tv);
        share_tv = view.findViewById(R.id.share_tv);
        finish_image = view.findViewById(R.id.share_finish_image);
        notice_share_tv = view.findViewById(R.id.notice_share_tv);
    }


    /**
     *
     * @param get_num 获取到的
     * @param usage_days 使用天数
     * @param total_bdt
     * @param about_price
     * @param share
     */
    public void setData(String get_num,String usage_days,String total_bdt,String about_price,
                        HomeBinnerModle.ShareModle share){
        this.get_num = get_num;
        this.usage_days = usage_days;
        this.total_bdt = total_bdt;
        this.about_price = about_price;
        this.share = share;
    }

    /**
     *
     * @param get_num 获取到的
     * @param about_price
     * @param share
     */
    public void setMiningReport(String get_num,String today_num,String about_price,
                                HomeBinnerModle.ShareModle share){
        this.get_num = get_num;
        this.today_num = today_num;
        this.about_price = about_price;
        this.share = share;
    }

    public void setMining(boolean isMining) {
        this.isMining = isMining;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if(dialogWindow!=null){
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Dialog width is five sixths of the display width. For example, a 1080-pixel display
            // gives 1080*5/6 = 900; multiplying before dividing leaves the integer rounding to the
            // last step.
            params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth()*5/6;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // Outside taps are ignored, and the key listener below consumes every key, including back.
        // Only the close image, or a share tap when share data is set, can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        option_tv.setText(getResources().getString(isMining ? R.string.mining_reward :R.string.congratulations_you_got_it));
        // The amount gets the BPC suffix appended directly, so get_num "12" shows as "12BPC".
        num_tv.setText(get_num+"BPC");
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without share data the tap does nothing and the dialog stays open.
                if (share == null){
                    return;
                }
                // The dialog is dismissed first; the intents below are built from the context
                // captured in onCreateView.
                dismiss();
                if (isMining){
                    // Mining mode passes today_num under the key today_bdt. Both branches send
                    // share through GsonConvertUtil.toJson under shareModle, along with
                    // about_price and id_type "-1".
                    Intent sIntent = new Intent(context,ShareMiningActivity.class);
                    sIntent.putExtra("shareModle",GsonConvertUtil.toJson(share));
                    sIntent.putExtra("today_bdt",today_num);
                    sIntent.putExtra("about_price",about_price);
                    sIntent.putExtra("id_type","-1");
                    startActivity(sIntent);
                    return;
                }
                // Income mode passes usage_days, and passes total_bdt under the key num_bdt.
                Intent sIntent = new Intent(context,ShareInComeActivity.class);
                sIntent.putExtra("shareModle",GsonConvertUtil.toJson(share));
                sIntent.putExtra("usage_days",usage_days);
                sIntent.putExtra("num_bdt",total_bdt);
                sIntent.putExtra("about_price",about_price);
                sIntent.putExtra("id_type","-1");
                startActivity(sIntent);
            }
        });

        finish_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The notice line shows only in mining mode, but its text is set either way.
        notice_share_tv.setVisibility(isMining ? View.VISIBLE :View.GONE);
        // The value stored under share_bdt_view is read through SPUtils with "10" passed as the
        // default, then formatted into the share_to_user_get_more string.
        Object share_bdt = SPUtils.get(context, "share_bdt_view","10");
        String default_str = String.format(getResources().getString(R.string.share_to_user_get_more),share_bdt);

        notice_share_tv.setText(default_str);

    }
}
