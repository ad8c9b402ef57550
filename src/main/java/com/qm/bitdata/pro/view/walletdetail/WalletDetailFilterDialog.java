/*
 * Shows a bottom sheet with three filter choices and a cancel button, highlights the choice named
 * by the "fliter" argument, and turns a tap into one of three listener calls. onCreateView sets
 * each TextView's selected state from that argument and wires all three choices to one shared
 * handler that tells them apart by view id. onStart passes the shown dialog to
 * DialogWindows.bottomSheet.
 */
package com.qm.bitdata.pro.view.walletdetail;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DialogWindows;

/**
 * Bottom sheet for filtering a wallet's records: all, transfers out, or receipts. The "fliter"
 * argument ("all", "transfer" or "receive") marks the current choice. Tapping a choice closes the
 * sheet and calls the matching listener method.
 */
public class WalletDetailFilterDialog extends DialogFragment {

    /**
     * Null until set; a tap then only closes the sheet.
     */
    private OnFliterListener mOnFliterListener;

    public interface OnFliterListener {
        void allListener();

        void transferListener();

        void receiveListener();
    }

    public void setOnFliterListener(OnFliterListener listener) {
        this.mOnFliterListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The comparisons below are exact and case-sensitive, so null or a value such as "ALL"
        // leaves all three choices unselected.
        String fliter = getArguments() != null ? getArguments().getString("fliter") : null;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.wallet_detail_filter_dialog, container, false);
        TextView tvAll = view.findViewById(R.id.tv_all);
        TextView tvTransfer = view.findViewById(R.id.tv_transfer);
        TextView tvReceive = view.findViewById(R.id.tv_receive);
        tvAll.setSelected("all".equals(fliter));
        tvTransfer.setSelected("transfer".equals(fliter));
        tvReceive.setSelected("receive".equals(fliter));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the sheet closes even when no listener is set.
                dismiss();
                if (mOnFliterListener == null) {
                    return;
                }
                // The handler is registered on just these three views, so one of the three
                // branches is taken.
                int id = v.getId();
                if (id == R.id.tv_all) {
                    mOnFliterListener.allListener();
                } else if (id == R.id.tv_transfer) {
                    mOnFliterListener.transferListener();
                } else if (id == R.id.tv_receive) {
                    mOnFliterListener.receiveListener();
                }
            }
        };
        tvAll.setOnClickListener(listener);
        tvTransfer.setOnClickListener(listener);
        tvReceive.setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without calling the listener.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The listener cannot be restored, so no state is kept.
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so its window exists.
        DialogWindows.bottomSheet(getDialog());
    }
}
