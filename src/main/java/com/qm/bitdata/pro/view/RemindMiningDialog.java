/*
 * Shows a reward notice with an amount suffixed by "BDT" that the user can only close by tapping
 * its close image. setData stores the amount; onCreateView inflates the layout and looks up the
 * views through init; onStart sizes and centres the window, blocks key and outside-tap dismissal,
 * writes the text and wires the close image. The amount reaches the screen only in onStart, so
 * setData has to be called before the dialog starts.
 */
package com.qm.bitdata.pro.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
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

import com.qm.bitdata.pro.R;

public class RemindMiningDialog extends DialogFragment {
    /**
     * Reward amount from setData, read only in onStart.
     */
    private String num;
    private Context context;
    private View view;
    private TextView reward_num_tv;
    private ImageView finish_image;

    public RemindMiningDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_remind_niming_layout, container, false);
        context = getActivity();
        init();
        return view;
    }


    private void init() {
        reward_num_tv=view.findViewById(R.id.reward_num_tv);
        finish_image=view.findViewById(R.id.trade_finish_image);

    }


    public void setData(String reward_num) {
        this.num= reward_num;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置对话框背景为透明
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer math with the multiply first, e.g. a 1080 px wide display gives 1080 * 5 / 6
            // = 900 px.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);

        }
        getDialog().setCanceledOnTouchOutside(false); //点击外部Dialog不消失
        // Returning true consumes every key, including Back, so the Back key cannot dismiss the
        // dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截所有按键，对话框只能通过关闭按钮关闭
                return true;
            }
        });
        reward_num_tv.setText(this.num+"BDT");
        finish_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
