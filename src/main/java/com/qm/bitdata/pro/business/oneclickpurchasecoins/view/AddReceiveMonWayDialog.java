/*
 * Builds a title-less sheet with three payment-way rows and a cancel row, and lays its window out
 * as a bottom sheet once it starts. Any tap closes the sheet first. Then, if a listener was set,
 * the tapped row's id picks which one of its three methods runs.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DialogWindows;

/**
 * Bottom sheet for adding a receive-money way: Alipay, WeChat or bank card. The choice goes to
 * the onReceiveWayItemClickListener and closes the sheet.
 */
public class AddReceiveMonWayDialog extends DialogFragment implements View.OnClickListener {

    public interface onReceiveWayItemClickListener {
        void aliChoose();

        void blankChoose();

        void weChatChoose();
    }

    /**
     * Stays null until setOnReceiveWayItemClickListener is called; while it is null, taps only
     * close the sheet.
     */
    private onReceiveWayItemClickListener mOnReceiveWayItemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog gets its content view, and that
        // happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_add_receive_mon_way, container, false);
        view.findViewById(R.id.tv_ali).setOnClickListener(this);
        view.findViewById(R.id.tv_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_blank).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogWindows.bottomSheet(getDialog());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before the listener check, so cancel (which matches no branch below) and any
        // row tapped while no listener is set still close the sheet.
        dismiss();
        if (mOnReceiveWayItemClickListener == null) {
            return;
        }
        if (id == R.id.tv_ali) {
            mOnReceiveWayItemClickListener.aliChoose();
        } else if (id == R.id.tv_wechat) {
            mOnReceiveWayItemClickListener.weChatChoose();
        } else if (id == R.id.tv_blank) {
            mOnReceiveWayItemClickListener.blankChoose();
        }
    }

    public void setOnReceiveWayItemClickListener(onReceiveWayItemClickListener listener) {
        this.mOnReceiveWayItemClickListener = listener;
    }
}
