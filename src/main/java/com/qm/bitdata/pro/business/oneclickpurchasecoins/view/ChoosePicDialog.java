/*
 * Bottom-sheet chooser with two fixed entries, one for taking a photo and one for picking from
 * storage, built as AddressBean rows and shown through the wallet address adapter. onCreateView
 * reads the optional "addressType" argument and inflates the layout. init builds the rows and
 * marks the one whose coinbase id equals that argument. onStart sizes the window to full screen
 * width and content height and pins it to the bottom. A row tap dismisses the dialog and hands the
 * tapped bean and its position to the registered listener, while the cancel text only dismisses.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.adapter.walletdetail.ChooseAddressDialogAdaper;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.AddressBean;
import com.qm.bitdata.pro.constant.Constant;

import java.util.ArrayList;

public class ChoosePicDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; init and onStart both read it, so they depend on
     * onCreateView having run first.
     */
    private View view;
    private Context context;
    private ArrayList<AddressBean> mAddressList;
    /**
     * Taken from the "addressType" argument; it stays null when there are no arguments, and then
     * no row is marked.
     */
    private String mAddressType;

    public interface onAddressItemClickListener {
        public void addressItemClickListener(AddressBean addressBean, int position);
    }

    /**
     * Receives the tapped row; until it is set through setOnAddressItemClickListener, row taps are
     * ignored.
     */
    private onAddressItemClickListener mOnAddressItemClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mAddressType = getArguments().getString("addressType");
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
        tv_cancel.setTextColor(context.getResources().getColor(R.color.color_2E7DDA));
        mAddressList = new ArrayList<>();
        // The two rows reuse Constant.BTC and Constant.ETH as their ids, so a caller marks a row
        // by passing one of those values as "addressType".
        mAddressList.add(new AddressBean(context.getString(R.string.one_click_take_photo), Constant.BTC, true));
        mAddressList.add(new AddressBean(context.getString(R.string.one_click_pick_from_disk), Constant.ETH, true));
        // Example: with "addressType" equal to Constant.ETH, only the second row's id matches and
        // it is set selected; an empty or absent type skips matching entirely.
        for (int i = 0; i < mAddressList.size(); i++) {
            if (!TextUtils.isEmpty(mAddressType)) {
                if (mAddressType.equals(mAddressList.get(i).getCoinbase_id())) {
                    mAddressList.get(i).setSelected(true);
                }
            }
        }
        ChooseAddressDialogAdaper chooseAddressDialogAdaper = new ChooseAddressDialogAdaper(mAddressList, context);
        mRecyclerView.setAdapter(chooseAddressDialogAdaper);
        chooseAddressDialogAdaper.setOnItemClickListener(this);
    }

    /**
     * With no listener registered, a tap does nothing and the dialog stays open; otherwise the
     * dialog closes before the callback runs.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mOnAddressItemClickListener != null) {
            dismiss();
            mOnAddressItemClickListener.addressItemClickListener(mAddressList.get(position), position);
        }
    }

    public void setOnAddressItemClickListener(onAddressItemClickListener addressItemClickListener) {
        this.mOnAddressItemClickListener = addressItemClickListener;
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
            // The window spans the full display width in pixels, with no margins, because x and y
            // are zeroed above.
            wlp.width = context.getResources().getDisplayMetrics().widthPixels;
            // Measure specs of 0 are UNSPECIFIED, so the view reports the height its content
            // wants, and that becomes the window height.
            view.measure(0, 0);
            wlp.height = view.getMeasuredHeight();
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }
        // Touching outside closes the dialog, but the key listener below returns true for every
        // key and consumes it, so the back key never closes it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_bottom);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }
}
