/*
 * A bottom-sheet dialog that lets the user pick one of two period codes, "now" or "1d". Before
 * showing it, the caller passes its current period with setCurrentPeriod and registers a
 * SelectInfoListener. A tap on either option reports the chosen code and whether it differs from
 * the current one, then the dialog closes.
 */
package com.qm.bitdata.pro.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

/**
 *    @desc   : 新版本首页 选择 彩色币 信息页 币种对应的类型
 */
public class SelectInfoDialog extends DialogFragment implements View.OnClickListener{


    private TextView today_tv;
    private TextView hour_tv;
    private TextView cancle_tv;
    /**
     * Defaults to "1d" when setCurrentPeriod is never called, so picking "1d" then reports no
     * change.
     */
    private String currentPeriod="1d";

    public SelectInfoListener selectInfoListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_info_layout, container,false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window styling is applied here because the dialog window exists by now. It gets a
        // transparent background, full width, wrap-content height and bottom gravity, with the
        // dialog_anim_bottom animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            //去掉背景蒙层
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //弹框的宽高
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置位置
            window.setGravity(Gravity.BOTTOM);
            //设置动画
            window.setWindowAnimations(R.style.dialog_anim_bottom);
        }

        // A tap outside, like the back key, closes the sheet without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        today_tv=view.findViewById(R.id.today_tv);
        hour_tv=view.findViewById(R.id.hour_tv);
        cancle_tv=view.findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(this);
        today_tv.setOnClickListener(this);
        hour_tv.setOnClickListener(this);
    }

    /**
     * 点击实时
     * 点击 一天
     * 取消
     * @param v
     */
    @Override
    public void onClick(View v) {

        // today_tv maps to "now" and hour_tv to "1d". For example, with currentPeriod "1d",
        // tapping today_tv calls changePeriod("now", true) and tapping hour_tv calls
        // changePeriod("1d", false). The dialog dismisses even when no listener is set.
        if (v.equals(today_tv)){

            if(selectInfoListener!=null){
                selectInfoListener.changePeriod("now",!currentPeriod.equals("now"));
            }

            dismiss();

        }else if(v.equals(hour_tv)){

            if(selectInfoListener!=null){
                selectInfoListener.changePeriod("1d",!currentPeriod.equals("1d"));
            }

            dismiss();

        }else if(v.equals(cancle_tv)){
            dismiss();
        }
    }



    public interface SelectInfoListener{
        void changePeriod(String period,boolean isChange);
    }

    public void setSelectInfoListener(SelectInfoListener selectInfoListener) {
        this.selectInfoListener = selectInfoListener;

    }

    public void  setCurrentPeriod(String period){
        this.currentPeriod=period;

    }
}
