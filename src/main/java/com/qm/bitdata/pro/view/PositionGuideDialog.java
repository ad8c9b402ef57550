/*
 * Shows a full-screen guide in two steps. The first tap on the confirm text hides the left panel,
 * shows the right one and swaps the tip text; the second tap dismisses the dialog. onCreateView
 * inflates the layout into an untitled window with a transparent background. onStart then sizes
 * the window to the display, makes it modal and swallows every key, so the confirm text is the
 * only way out. The host activity must be a PositionActivity, because onStart casts the context to
 * it.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.activity.PositionActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.ScreenUtils;

public class PositionGuideDialog extends DialogFragment {
    private View view;
    private Context context;
    private LinearLayout left_layout;
    private LinearLayout right_layout;
    private TextView tips_tv;
    private TextView know_tv;
    /**
     * Step counter: 0 shows the first step and 1 the second. It never goes above 1.
     */
    private int count = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉背景
        Window window = getDialog().getWindow();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        this.view = inflater.inflate(R.layout.position_guide_dialog_layout, container, false);
        // context is set here, and both onStart and the click handler use it, so they depend on
        // onCreateView having run first.
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        left_layout =view.findViewById(R.id.left_layout);
        right_layout =view.findViewById(R.id.right_layout);
        tips_tv =view.findViewById(R.id.tips_tv);
        know_tv =view.findViewById(R.id.know_tv);
        know_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The first tap moves to step two; a tap while on step two closes the dialog.
                if(count==0){
                    left_layout.setVisibility(View.INVISIBLE);
                    right_layout.setVisibility(View.VISIBLE);
                    tips_tv.setText(context.getResources().getString(R.string.position_guide_two));
                    count++;
                }else if(count==1){
                    dismiss();
                }
            }
        });
    }

    /**
     * super is not called, so the dialog writes nothing to the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // The width is set to the full display width.
            lp.width = d.getWidth();
            // If the navigation bar is shown, the height is the screen height minus the status
            // bar. Otherwise the height comes from getScreenSize.
            if (ScreenUtils.checkNavigationBarShow(context, ((PositionActivity) context).getWindow())) {
                lp.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(context);
            } else {
                lp.height = ScreenUtils.getScreenSize(context)[1];
            }
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(false);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.fast_dialog);
        // 拦截所有按键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

}
