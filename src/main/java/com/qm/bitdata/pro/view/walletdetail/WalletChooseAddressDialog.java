/*
 * Builds a two-row picker of address types inside a DialogFragment, marks the row whose coinbase
 * id equals the "addressType" argument, and hands the tapped row to the caller's listener.
 * onCreateView creates the rows, binds them to a RecyclerView and wires both row taps and the
 * cancel button to dismiss, while onStart passes the dialog to DialogWindows.bottomSheet once it
 * has been shown. The listener lives only in a field and is read at tap time, so it has to be set
 * on this instance before a row is tapped.
 */
package com.qm.bitdata.pro.view.walletdetail;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.adapter.walletdetail.ChooseAddressDialogAdaper;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.AddressBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.view.DialogWindows;

import java.util.ArrayList;

/**
 * Bottom sheet for picking the address type of a contact: BTC/USDT (coinbase id Constant.BTC) or
 * ETH (Constant.ETH). The "addressType" argument marks the current type. Tapping a row closes the
 * sheet and reports the row.
 */
public class WalletChooseAddressDialog extends DialogFragment {

    private View view;
    private Context context;
    /**
     * Rows in display order; the adapter gets this same list, so the position reported by a tap
     * indexes it directly.
     */
    private ArrayList<AddressBean> mAddressList;
    /**
     * Null until set; a tap then only closes the sheet.
     */
    private onAddressItemClickListener mOnAddressItemClickListener;

    public interface onAddressItemClickListener {
        void addressItemClickListener(AddressBean addressBean, int position);
    }

    public void setOnAddressItemClickListener(onAddressItemClickListener listener) {
        this.mOnAddressItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing key give null, which skips the selection loop below and
        // leaves both rows unselected.
        String addressType = getArguments() != null ? getArguments().getString("addressType") : null;
        // A window feature has to be requested before the dialog gets its content, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.wallet_choose_address_dialog, container, false);
        context = getActivity();

        String format = context.getString(R.string.wallet_not_sure_address);
        mAddressList = new ArrayList<>();
        mAddressList.add(new AddressBean(String.format(format, "BTC/USDT"), Constant.BTC));
        mAddressList.add(new AddressBean(String.format(format, Constant.ETH_SHORT_NAME), Constant.ETH));
        // Each row's flag is rewritten: the row whose coinbase id equals addressType is selected
        // and the other is cleared, and a type matching neither id clears both.
        if (!TextUtils.isEmpty(addressType)) {
            for (AddressBean bean : mAddressList) {
                bean.setSelected(addressType.equals(bean.getCoinbase_id()));
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ChooseAddressDialogAdaper adapter = new ChooseAddressDialogAdaper(mAddressList, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // The sheet is dismissed before the callback runs, so the listener sees it already
                // closing.
                dismiss();
                if (mOnAddressItemClickListener != null) {
                    mOnAddressItemClickListener.addressItemClickListener(mAddressList.get(position), position);
                }
            }
        });
        // Cancel closes the sheet without calling the listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The rows are rebuilt from the arguments; the listener cannot be restored.
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so the window handed to bottomSheet
        // already exists.
        DialogWindows.bottomSheet(getDialog());
    }
}
