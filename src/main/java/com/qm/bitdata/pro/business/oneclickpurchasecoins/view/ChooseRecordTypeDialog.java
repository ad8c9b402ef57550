/*
 * Bottom-sheet list of record filter types supplied by the caller, with the current type
 * highlighted. onCreateView reads the "recordType" string and the serialized "list" of
 * FilterRecordTypeBean from the arguments. init then resets each item's select flag against that
 * type and binds the list through the inner adapter. onStart sizes the window to screen width and
 * content height at the bottom and applies the outside-touch setting chosen through
 * setOutCanCancle. Tapping a row dismisses the dialog and reports the bean and its position to the
 * listener; the cancel text just dismisses.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseRecordTypeDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private View view;
    private Context context;
    private ArrayList<FilterRecordTypeBean> mRecordList;
    private String mRecordType;
    /**
     * Read only in onStart, so setOutCanCancle must be called before the dialog starts to take
     * effect; the default false keeps outside touches from closing it.
     */
    private boolean outCanCancle = false;


    public void setOutCanCancle(boolean outCanCancle) {
        this.outCanCancle = outCanCancle;
    }

    public interface onRecordItemClickListener {
        public void recordItemClickListener(FilterRecordTypeBean recordBeam, int position);
    }

    private onRecordItemClickListener mOnRecordItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRecordType = getArguments().getString("recordType");
            // The list comes from the arguments bundle; init, the adapter and onItemClick all
            // index into it, so the caller supplies it together with "recordType".
            mRecordList = (ArrayList<FilterRecordTypeBean>) getArguments().getSerializable("list");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.wallet_choose_address_dialog, container, false);
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        // Example: with values ["buy","sell"] and type "sell", only the second item ends up
        // selected; with an empty type, the select flags keep whatever the caller set.
        if (!mRecordType.isEmpty()) {
            for (int i = 0; i < mRecordList.size(); i++) {
                mRecordList.get(i).setSelect(false);
                if (mRecordList.get(i) != null) {
                    if (mRecordList.get(i).getValue().equals(mRecordType)) {
                        mRecordList.get(i).setSelect(true);
                    }
                }
            }
        }

        ChooseRecordDialogAdaper chooseAddressDialogAdaper = new ChooseRecordDialogAdaper(mRecordList, context);
        mRecyclerView.setAdapter(chooseAddressDialogAdaper);
        chooseAddressDialogAdaper.setOnItemClickListener(this);
    }

    /**
     * With no listener, a tap is ignored and the dialog stays up; with one, the dialog closes and
     * the listener receives the item at the tapped position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mOnRecordItemClickListener != null) {
            dismiss();
            mOnRecordItemClickListener.recordItemClickListener(mRecordList.get(position), position);
        }
    }

    public void setOnRecordItemClickListener(onRecordItemClickListener onRecordItemClickListener) {
        this.mOnRecordItemClickListener = onRecordItemClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Left empty without calling super, so DialogFragment's own state saving is skipped.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.x = 0;
            wlp.y = 0;
            wlp.width = context.getResources().getDisplayMetrics().widthPixels;
            // UNSPECIFIED measure specs let the content decide its height, which then becomes the
            // window height.
            view.measure(0, 0);
            wlp.height = view.getMeasuredHeight();
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }

        getDialog().setCanceledOnTouchOutside(outCanCancle);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_bottom);
        // Returning true consumes every key event, so the back key cannot close this dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }


    /**
     * Inner adapter that keeps its own reference to the bound list, uses it to find the last row,
     * and colours each row by its select flag.
     */
    public class ChooseRecordDialogAdaper extends BaseQuickAdapter<FilterRecordTypeBean, BaseViewHolder> {
        private Context mContext;
        List<FilterRecordTypeBean> mList;

        public ChooseRecordDialogAdaper(List<FilterRecordTypeBean> datas, Context context) {
            super(R.layout.item_choose_address_dialog, datas);
            mContext = context;
            mList = datas;
        }

        /**
         * Left empty; row binding lives in the position-aware overload below.
         */
        @Override
        protected void convert(BaseViewHolder helper, FilterRecordTypeBean record) {
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterRecordTypeBean recordBeam, int position) {
            TextView tv_address = helper.getView(R.id.tv_address);
            View view = helper.getView(R.id.view);
            tv_address.setText(recordBeam.getLabel());
            // The divider is hidden only under the last row: with three items, position 2 gets
            // GONE and positions 0 and 1 stay visible.
            if (mList.size() - 1 == position) {
                view.setVisibility(View.GONE);
            } else
                view.setVisibility(View.VISIBLE);
            // Selected rows use color_5f51f0 and others color_666666, following the flags set in
            // init.
            if (recordBeam.isSelect()) {
                tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_5f51f0));
            } else
                tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
    }
}
