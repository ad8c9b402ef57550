/*
 * Lets the user pick which of two fixed coins, BTC and ETH, to create wallets for, then sends the
 * chosen coinbase ids to CreateChooseProcessActivity. A coin is marked not selectable when the
 * stored money table holds an entry with create type "0" and the same coinbase id. Single taps
 * through the adapter and the choose-all row both change the same state: each bean's selected
 * flag, mSelectedList, mIsChooseAll and the choose-all icon. Each path ends by recomputing whether
 * the confirm button is enabled.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.adapter.createwallet.ChooseCreateWalletAdapter;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ChooseCreateWalletBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

public class CreateChooseWalletActivity extends BaseAcyivity {
    private ImageView mIvChooseAll;
    /**
     * Holds the currently selected beans in the order they were picked. It must stay in step with
     * each bean's selected flag, because the confirm button and the outgoing id list read only
     * this list.
     */
    private ArrayList<ChooseCreateWalletBean> mSelectedList;
    /**
     * State of the choose-all toggle. It picks the icon shown and whether setChooseCreateList
     * selects or clears.
     */
    private boolean mIsChooseAll;
    private ArrayList<ChooseCreateWalletBean> mChooseCreateWalletList;
    private RecyclerView mRecyclerView;
    private ChooseCreateWalletAdapter mChooseCreateWalletAdapter;
    private Button mBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_choose_wallet);
        // initView must run first, since createChooseCoin sets its adapter on the RecyclerView
        // that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        createChooseCoin();
    }

    private void createChooseCoin() {
        mSelectedList = new ArrayList<>();
        mChooseCreateWalletList = new ArrayList<>();
        ChooseCreateWalletBean btc = new ChooseCreateWalletBean();
        btc.setCoin_logo(Constant.BTC_COIN_LOGO);
        btc.setCoin_short_name(Constant.BTC_SHORT_NAME);
        // The BTC row's display name joins the BTC and USDT names with a slash.
        btc.setCoin_name(Constant.BTC_NAME + "/" + Constant.USDT_NAME);
        btc.setCoinbase_id(Constant.BTC);

        ChooseCreateWalletBean eth = new ChooseCreateWalletBean();
        eth.setCoin_logo(Constant.ETH_COIN_LOGO);
        eth.setCoin_short_name(Constant.ETH_SHORT_NAME);
        eth.setCoin_name(Constant.ETH_NAME);
        eth.setCoinbase_id(Constant.ETH);

        mChooseCreateWalletList.add(btc);
        mChooseCreateWalletList.add(eth);

        //如果里面含有币  可选不可选
        List<MoneyTableBean> connectMoneyTable = DbWalletUtils.getConnectMoneyTable(context, "");
        // A null result skips the check, so both coins keep their default selectability.
        if (connectMoneyTable != null) {
            for (int i = 0; i < connectMoneyTable.size(); i++) {
                for (int j = 0; j < mChooseCreateWalletList.size(); j++) {
                    // Every stored entry is compared with every coin. For example, an entry with
                    // create type "0" and the ETH id disables only the ETH row.
                    if ("0".equals(connectMoneyTable.get(i).getCreate_type()) && connectMoneyTable.get(i).getCoinbase_id().equals(mChooseCreateWalletList.get(j).getCoinbase_id())) {
                        mChooseCreateWalletList.get(j).setCan_select(false);
                    }
                }
            }
        }

        mChooseCreateWalletAdapter = new ChooseCreateWalletAdapter(mChooseCreateWalletList, this);
        mRecyclerView.setAdapter(mChooseCreateWalletAdapter);
        mChooseCreateWalletAdapter.setOnSelectedClickListener(new ChooseCreateWalletAdapter.onSelectedClickListener() {
            @Override
            public void selectedClickListener(ChooseCreateWalletBean walletBean) {
                // A tap toggles the bean. A selected bean is unflagged and removed from
                // mSelectedList; otherwise it is flagged and appended.
                if (walletBean.isSelected()) {
                    walletBean.setSelected(false);
                    mSelectedList.remove(walletBean);
                } else {
                    walletBean.setSelected(true);
                    mSelectedList.add(walletBean);
                }

                mChooseCreateWalletAdapter.notifyDataSetChanged();
                // The choose-all icon resets whenever a coin is deselected, so the next
                // choose-all tap selects every selectable coin again.
                if (!walletBean.isSelected()) {
                    mIsChooseAll = false;
                    mIvChooseAll.setImageResource(R.mipmap.wallet_choose_all_un);
                }
                // Runs after every tap, so the confirm button disables once the last coin is
                // deselected.
                getBtSureEnable();
            }
        });
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        RelativeLayout rlChooseAll = findViewById(R.id.rl_choose_all);
        mIvChooseAll = findViewById(R.id.iv_choose_all);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mBtSure = findViewById(R.id.bt_sure);
        ivBack.setOnClickListener(mOnClickFastListener);
        rlChooseAll.setOnClickListener(mOnClickFastListener);
        mBtSure.setOnClickListener(mOnClickFastListener);
        // Starts disabled because nothing is selected until the user taps a coin or choose-all.
        mBtSure.setEnabled(false);
    }


    /**
     * The back icon, the choose-all row and the confirm button share this listener, which
     * dispatches on the view id.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.rl_choose_all:
                    // Flips the toggle and its icon first; setChooseCreateList then applies the
                    // new state to the beans and mSelectedList.
                    mIsChooseAll = !mIsChooseAll;
                    if (mIsChooseAll) {
                        mIvChooseAll.setImageResource(R.mipmap.wallet_choosed_all);
                    } else {
                        mIvChooseAll.setImageResource(R.mipmap.wallet_choose_all_un);
                    }

                    // Guards against the adapter not having been built yet.
                    if (mChooseCreateWalletAdapter != null) {
                        mChooseCreateWalletAdapter.notifyDataSetChanged();
                    }
                    setChooseCreateList(mIsChooseAll);
                    break;
                case R.id.bt_sure:
                    finish();
                    // Turns the selected beans into coinbase ids in selection order. For example,
                    // tapping ETH then BTC sends the ETH id followed by the BTC id under the
                    // "selectedList" extra.
                    ArrayList<String> chooseList = new ArrayList<>();
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        chooseList.add(mSelectedList.get(i).getCoinbase_id());
                    }
                    Intent intent = new Intent(CreateChooseWalletActivity.this, CreateChooseProcessActivity.class);
                    intent.putExtra("selectedList", chooseList);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * When true, selects only coins whose can-select flag is set, so a disabled row stays
     * unselected. When false, empties mSelectedList and clears the flag on every coin.
     */
    private void setChooseCreateList(boolean isChooseAll) {
        if (isChooseAll) {
            for (int i = 0; i < mChooseCreateWalletList.size(); i++) {
                if (mChooseCreateWalletList.get(i).isCan_select()) {
                    mChooseCreateWalletList.get(i).setSelected(true);
                    // Keeps a coin already picked by a single tap from being added to the list a
                    // second time.
                    if (!mSelectedList.contains(mChooseCreateWalletList.get(i))) {
                        mSelectedList.add(mChooseCreateWalletList.get(i));
                    }
                }
            }
        } else {
            mSelectedList.clear();
            for (int j = 0; j < mChooseCreateWalletList.size(); j++) {
                mChooseCreateWalletList.get(j).setSelected(false);
            }
        }
        mChooseCreateWalletAdapter.notifyDataSetChanged();
        getBtSureEnable();
    }

    /**
     * Enables confirm exactly when at least one coin is in mSelectedList.
     */
    private void getBtSureEnable() {
        if (mSelectedList.size() > 0) {
            mBtSure.setEnabled(true);
        } else {
            mBtSure.setEnabled(false);
        }
    }

}
