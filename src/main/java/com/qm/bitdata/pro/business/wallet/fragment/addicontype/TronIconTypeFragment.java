/*
 * Shows the coin types passed in through the fragment arguments as a list with a switch on each
 * row, plus a dialog that explains the chain. Before the list is bound, each row whose coinbase id
 * matches a coin in the app-wide wallet list is marked open. The adapter calls back into this
 * fragment when a switch is tapped, and the fragment flips that row's flag and icon. One click
 * handler serves both the introduction row and the dialog's close icon, and mDialog holds the
 * dialog shown most recently.
 */
package com.qm.bitdata.pro.business.wallet.fragment.addicontype;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.wallet.adapter.addicontype.AddIconTypeAdapter;
import com.qm.bitdata.pro.business.wallet.bean.addicontype.AddIconTypeBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.ArrayList;

/**
 * 波场币种类型
 */
public class TronIconTypeFragment extends BaseFragment implements AddIconTypeAdapter.onSwicthClickListener, View.OnClickListener {

    private View mView;
    private AddIconTypeAdapter mAddIconTypeAdapter;
    /**
     * Holds the latest introduction dialog; it is null until the introduction row is first tapped.
     */
    private Dialog mDialog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(context, R.layout.fragment_tron_icon_type, null);
        return mView;
    }

    @Override
    protected void initData() {
        LinearLayout llSearch = mView.findViewById(R.id.ll_search);
        LinearLayout llIntroduction = mView.findViewById(R.id.ll_introduction);
        RecyclerView mRecyclerView = mView.findViewById(R.id.recyclerview);
        llSearch.setOnClickListener(this);
        llIntroduction.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (getArguments() != null) {
            ArrayList<AddIconTypeBean.ChildrenBean> childrenBeans = (ArrayList<AddIconTypeBean.ChildrenBean>) getArguments().getSerializable("children");
            ArrayList<MoneyTableBean> walletList = App.getInstance().getWalletList();
            // The adapter is built only when both lists are present; otherwise the list stays
            // empty and mAddIconTypeAdapter stays null.
            if (childrenBeans != null && walletList != null) {
                // Every wallet coin is compared with every row, and the flag is only ever set to
                // true here, so rows that came in open stay open. For example, wallet coins A and
                // B against rows A and C leave A open and C as it came in.
                for (int i = 0; i < walletList.size(); i++) {
                    for (int j = 0; j < childrenBeans.size(); j++) {
                        if (walletList.get(i) != null && childrenBeans.get(j) != null && walletList.get(i).getCoinbase_id().equals(childrenBeans.get(j).getCoinbase_id())) {
                            childrenBeans.get(j).setOpen(true);
                        }
                    }
                }
                mAddIconTypeAdapter = new AddIconTypeAdapter(childrenBeans, context);
                mRecyclerView.setAdapter(mAddIconTypeAdapter);
                mAddIconTypeAdapter.setOnSwicthClickListener(this);
            }
        }

    }

    @Override
    public void swicthClickListener(AddIconTypeBean.ChildrenBean childrenBean, ImageView ivSwitch) {
        if (childrenBean != null) {
            // The tapped row's flag and its icon change together, and notifyDataSetChanged then
            // rebinds all rows from the updated flags.
            if (childrenBean.isOpen()) {
                childrenBean.setOpen(false);
                ivSwitch.setImageResource(R.mipmap.wallet_close);
            } else {
                childrenBean.setOpen(true);
                ivSwitch.setImageResource(R.mipmap.wallet_open);
            }
            mAddIconTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addDelClicklistener(AddIconTypeBean.ChildrenBean childrenBean, TextView tvAddDel) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_introduction:
                showTronIntroduction();
                break;
            // The close icon inside the dialog is wired to this same listener in
            // showTronIntroduction.
            case R.id.iv_dismiss:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 波场币种说明
     */
    private void showTronIntroduction() {
        // Each call inflates a fresh view and replaces mDialog, so a close tap dismisses the
        // dialog shown last.
        View view = View.inflate(context, R.layout.tron_detail_dialog, null);
        mDialog = CustomDialog.showDialog(context, view, false);
        ImageView ivDisMiss = view.findViewById(R.id.iv_dismiss);
        ivDisMiss.setOnClickListener(this);
    }
}
