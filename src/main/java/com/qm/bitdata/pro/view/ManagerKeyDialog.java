/*
 * Bottom-anchored dialog offering three actions on a key: view, delete and cancel. onCreateView
 * inflates the layout, onStart sizes and places the window, and onViewCreated wires the buttons.
 * Every button click ends in dismiss. View and delete first report a code to the optional
 * ManagerKeyListener, while cancel only closes.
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

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

public class ManagerKeyDialog extends DialogFragment implements View.OnClickListener {
    private TextView delet_tv,cancle_tv,look_tv;//删除、取消、查看
    private ManagerKeyListener managerKeyListener;//监听

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before content is added to the dialog window, so
        // this comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_manager_key_layout, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        //宽度铺满屏幕，高度自适应，显示在底部
        if(window != null) {
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);

            //设置dialog进入、退出的 动画
            window.setWindowAnimations(R.style.dialog_anim_bottom);
        }

        //点击外部不可取消
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        delet_tv = (TextView) view.findViewById(R.id.delet_tv);
        cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        look_tv =  view.findViewById(R.id.look_tv);
        look_tv.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
        delet_tv.setOnClickListener(this);

    }

    /**
     * Codes sent to the listener are 0 for view and 1 for delete. The listener runs before
     * dismiss, while the dialog is still showing.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(cancle_tv)) {//取消
            dismiss();
        } else if(view.equals(delet_tv)) {//删除
            if (managerKeyListener != null) {
                managerKeyListener.managerKey(1);
            }
            dismiss();
        } else if(view.equals(look_tv)) {//查看
            if (managerKeyListener != null) {
                managerKeyListener.managerKey(0);
            }
            dismiss();
        }
    }

    /**
     * A null listener means view and delete just close the dialog.
     */
    public void setManagerKeyListener(ManagerKeyListener managerKeyListener) {
        this.managerKeyListener = managerKeyListener;
    }

    public interface ManagerKeyListener {

        void managerKey(int position);
    }
}
