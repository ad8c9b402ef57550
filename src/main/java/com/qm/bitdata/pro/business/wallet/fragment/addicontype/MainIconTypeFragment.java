/*
 * Lists main-chain coins from the "children" argument and marks each one from the "walletList"
 * argument instead of the app cache. A coin with matching rows is flagged as not needing creation,
 * and is_show decides whether it is open. The switch flips is_show in moneyTable and posts a
 * refresh event. The add button opens the wallet creation flow with that coin preselected.
 */
package com.qm.bitdata.pro.business.wallet.fragment.addicontype;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateChooseProcessActivity;
import com.qm.bitdata.pro.business.wallet.adapter.addicontype.AddIconTypeAdapter;
import com.qm.bitdata.pro.business.wallet.bean.addicontype.AddIconTypeBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.view.NetworkDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainIconTypeFragment extends BaseFragment implements AddIconTypeAdapter.onSwicthClickListener {

    private View mView;
    private AddIconTypeAdapter mAddIconTypeAdapter;
    private NetworkDialog mNetworkDialog;
    private boolean mIsShowToCreate;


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
            // Unchecked cast; a missing "walletList" leaves every coin with the flags it arrived
            // with.
            ArrayList<MoneyTableBean> moneyTableList = (ArrayList<MoneyTableBean>) getArguments().getSerializable("walletList");
            if(childrenList != null){
                if(moneyTableList != null) {
                    for (int i = 0; i < childrenList.size(); i++) {
                        for (int j = 0; j < moneyTableList.size(); j++) {
                            // A matching row means the coin already has a wallet, so
                            // setToCreate(false) is called; is_show "0" closes it and any other
                            // value opens it.
                            if (moneyTableList.get(j)!= null && childrenList.get(i) != null &&
                                    moneyTableList.get(j).getCoinbase_id().equals(childrenList.get(i).getCoinbase_id())) {
                                childrenList.get(i).setToCreate(false);
                                if("0".equals(moneyTableList.get(j).getIs_show())){
                                    childrenList.get(i).setOpen(false);
                                } else {
                                    childrenList.get(i).setOpen(true);
                                }
                            }
                        }
                    }
                }
                // The adapter is given the type string "mainCoin".
                mAddIconTypeAdapter = new AddIconTypeAdapter(childrenList, context, "mainCoin");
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
                //0不展示
                DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "0");
            } else {
                childrenBean.setOpen(true);
                imageView.setImageResource(R.mipmap.wallet_open);
                DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "1");
            }
            //通知其他页面更新是否展示的状态
            EventBus.getDefault().post(new RefreshWalletEvent("update_is_show"));
            mAddIconTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addDelClicklistener(AddIconTypeBean.ChildrenBean childrenBean, TextView textView) {
        // Sends a one-element list holding this coin's coinbase_id to CreateChooseProcessActivity
        // under "selectedList".
        ArrayList<String> selectedList = new ArrayList<>();
        selectedList.add(childrenBean.getCoinbase_id());
        Intent intent = new Intent(context, CreateChooseProcessActivity.class);
        intent.putStringArrayListExtra("selectedList", selectedList);
        startActivity(intent);
    }

}
