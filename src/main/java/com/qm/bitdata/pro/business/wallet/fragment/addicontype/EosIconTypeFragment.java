/*
 * Lists the "children" entries from the arguments in a RecyclerView through AddIconTypeAdapter.
 * Each entry starts as open when its coinbase_id matches an item in the app's wallet list. The
 * fragment handles the adapter's switch callback by flipping an entry's open flag, changing its
 * icon and rebinding the list.
 */
package com.qm.bitdata.pro.business.wallet.fragment.addicontype;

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

import java.util.ArrayList;

public class EosIconTypeFragment extends BaseFragment implements AddIconTypeAdapter.onSwicthClickListener, View.OnClickListener {
    private View mView;
    private AddIconTypeAdapter mAddIconTypeAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(context, R.layout.fragment_eos_icon_type, null);
        return mView;
    }

    @Override
    protected void initData() {
        LinearLayout ll_search = mView.findViewById(R.id.ll_search);
        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        ll_search.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));

        if (getArguments() != null) {
            // The list comes back untyped, and each element is cast to
            // AddIconTypeBean.ChildrenBean where it is used.
            ArrayList data = (ArrayList) getArguments().getSerializable("children");
            ArrayList<MoneyTableBean> wallet_eles = App.getInstance().getWalletList();
            if (data != null && wallet_eles != null) {
                // Every wallet item is compared with every child, skipping null elements. A child
                // that matches several wallet items is simply set open again, and nothing is ever
                // set closed here.
                for (int i = 0; i < wallet_eles.size(); i++) {
                    for (int j = 0; j < data.size(); j++) {
                        if (wallet_eles.get(i) != null && data.get(j) != null && wallet_eles.get(i).getCoinbase_id().equals(((AddIconTypeBean.ChildrenBean) data.get(j)).getCoinbase_id())) {
                            ((AddIconTypeBean.ChildrenBean) data.get(j)).setOpen(true);
                        }
                    }
                }
                // The adapter is only created when both lists are non-null. Otherwise
                // mAddIconTypeAdapter stays null and no switch callback is registered.
                mAddIconTypeAdapter = new AddIconTypeAdapter(data, context);
                recyclerview.setAdapter(mAddIconTypeAdapter);
                mAddIconTypeAdapter.setOnSwicthClickListener(this);
            }
        }
    }

    @Override
    public void swicthClickListener(AddIconTypeBean.ChildrenBean item, ImageView open_ic) {
        // The open flag is toggled and the icon is swapped to match it. notifyDataSetChanged then
        // rebinds every row so the other views reflect the new state.
        if (item != null) {
            if (item.isOpen()) {
                item.setOpen(false);
                open_ic.setImageResource(R.mipmap.wallet_close);
            } else {
                item.setOpen(true);
                open_ic.setImageResource(R.mipmap.wallet_open);
            }
            mAddIconTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addDelClicklistener(AddIconTypeBean.ChildrenBean i, TextView add_del_tv) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
