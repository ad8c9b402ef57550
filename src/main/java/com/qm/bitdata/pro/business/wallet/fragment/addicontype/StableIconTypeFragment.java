/*
 * Shows stable coins from the "children" argument in the same layout as the main-coin screen. A
 * coin is marked open when its coinbase_id appears in the app's cached wallet rows. Toggling only
 * changes the in-memory flag and icon; nothing is written to the database or posted as an event.
 * The add/delete callback does nothing.
 */
package com.qm.bitdata.pro.business.wallet.fragment.addicontype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.wallet.adapter.addicontype.AddIconTypeAdapter;
import com.qm.bitdata.pro.business.wallet.bean.addicontype.AddIconTypeBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;

import java.util.ArrayList;

public class StableIconTypeFragment extends BaseFragment implements AddIconTypeAdapter.onSwicthClickListener {

    private View mView;
    private AddIconTypeAdapter mAddIconTypeAdapter;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = View.inflate(context, R.layout.fragment_main_icon_type, null);
        return mView;
    }

    @Override
    protected void initData() {
        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        if(getArguments() != null){
            ArrayList<AddIconTypeBean.ChildrenBean> childrenList = (ArrayList<AddIconTypeBean.ChildrenBean>) getArguments().getSerializable("children");
            ArrayList<MoneyTableBean> walletList = App.getInstance().getWalletList();
            // Both lists are required; if either is null, no adapter is set and the list stays
            // empty.
            if(childrenList != null && walletList != null) {
                // Only sets open to true and never reads is_show, so a coin with a hidden row
                // still shows as open, and unmatched coins keep their incoming flag.
                for (int i = 0; i < walletList.size(); i++) {
                    for (int j = 0; j < childrenList.size(); j++) {
                        if(walletList.get(i) != null && childrenList.get(j) != null &&
                                walletList.get(i).getCoinbase_id().equals(childrenList.get(j).getCoinbase_id())){
                            childrenList.get(j).setOpen(true);
                        }
                    }
                }
                // Uses the two-argument adapter constructor, with no type string.
                mAddIconTypeAdapter = new AddIconTypeAdapter(childrenList, context);
                recyclerview.setAdapter(mAddIconTypeAdapter);
                mAddIconTypeAdapter.setOnSwicthClickListener(this);
            }
        }
    }

    @Override
    public void swicthClickListener(AddIconTypeBean.ChildrenBean childrenBean, ImageView imageView) {
        if(childrenBean != null){
            if(childrenBean.isOpen()){
                childrenBean.setOpen(false);
                imageView.setImageResource(R.mipmap.wallet_close);
            } else {
                childrenBean.setOpen(true);
                imageView.setImageResource(R.mipmap.wallet_open);
            }
            mAddIconTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addDelClicklistener(AddIconTypeBean.ChildrenBean childrenBean, TextView textView) {

    }

}
