/*
 * Shows one list of either created wallets (pos 0) or imported wallets (pos 1), plus an add row
 * that opens the create flow or the import flow. initData copies the app's wallet list and
 * attaches each connected money-table row from the database to every wallet with the same coinbase
 * id. It then turns the rows under BTC and ETH wallets whose create type matches the tab ("0" for
 * create, "1" for import) into adapter beans. Three EventBus subscribers, registered in initView,
 * change that list in place for renames, imports and deletions, or rebuild it. initView must run
 * before initData, because it sets mView and mPos, and initData reads both.
 */
package com.qm.bitdata.pro.business.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.wallet.activity.WalletManageDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateChooseWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.InputPasswordActivity;
import com.qm.bitdata.pro.business.wallet.adapter.CreatedImportedWalletAdapter;
import com.qm.bitdata.pro.business.wallet.bean.CreateImportWalletBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.event.CreateChooseProcessBackEvent;
import com.qm.bitdata.pro.business.wallet.event.RefreshManageWalletEvent;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.DeepCopyUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包管理---已创建/已导入钱包
 */
public class CreatedImportedWalletFragment extends BaseFragment {

    private MaxRecyclerView mMaxRecyclerView;
    /**
     * Per-chain wallets taken from the app; each one collects its matching connected money-table
     * rows during initData.
     */
    private ArrayList<MoneyTableBean> mWalletList;
    private CreatedImportedWalletAdapter mCreatedImportedWalletAdapter;
    /**
     * Backing list for the adapter; the event handlers change it directly and then notify the
     * adapter.
     */
    private ArrayList<CreateImportWalletBean> mCreateImportList;
    /**
     * Set when a BTC row with create type "0" is found; together with mHasEth it hides the add row
     * on the create tab.
     */
    private boolean mHasBtc;
    private boolean mHasEth;
    private RelativeLayout mRlAdd;
    private boolean mIsNeedAdd;
    private View mView;
    private TextView mTvCreateImport;
    /**
     * Tab selector from the "pos" argument: 0 lists created wallets and 1 lists imported ones; any
     * other value sets no header text, matches no rows and makes the add row do nothing.
     */
    private int mPos;
    /**
     * Taken from the "walletList" argument and passed unchanged to the create-wallet screen.
     */
    private ArrayList<MoneyTableBean> mWalletListChooseCreate;
    /**
     * Origin tag from the "from" argument, used to choose the origin value sent to the import
     * screen.
     */
    private String mFrom;

    /**
     * Opens the wallet-choice create screen on tab 0, or the password-input import screen on tab
     * 1.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.rl_add:
                    if (0 == mPos) {
                        Intent intent1 = new Intent(context, CreateChooseWalletActivity.class);
                        intent1.putExtra("walletListChooseCreate", mWalletListChooseCreate);
                        startActivity(intent1);
                    } else if (1 == mPos) {
                        Intent intent1 = new Intent(context, InputPasswordActivity.class);
                        // The import screen is told it came from the start-import path only when
                        // this fragment was opened that way; otherwise this fragment is named as
                        // the origin.
                        if (!TextUtils.isEmpty(mFrom) && "CreateWalletActivity_start_import".equals(mFrom)) {
                            intent1.putExtra("from", "CreateWalletActivity_start_import");
                        } else {
                            intent1.putExtra("from", "CreatedImportedWalletFragment");
                        }
                        startActivity(intent1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so this guard keeps a repeated
        // initView on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The inflated root is kept in mView so initData can find the list view later.
        mView = inflater.inflate(R.layout.fragment_create_import_wallet, null);
        mRlAdd = (RelativeLayout) mView.findViewById(R.id.rl_add);
        mTvCreateImport = (TextView) mView.findViewById(R.id.tv_create_import);
        mRlAdd.setOnClickListener(mOnClickFastListener);

        // With no arguments, mPos stays 0 and mFrom stays null, so the fragment acts as the create
        // tab.
        if (getArguments() != null) {
            mPos = getArguments().getInt("pos");
            mFrom = getArguments().getString("from");
        }
        if (0 == mPos) {
            mTvCreateImport.setText(context.getString(R.string.wallet_create_wallet));
        } else if (1 == mPos) {
            mTvCreateImport.setText(context.getString(R.string.wallet_import_wallet));
        }
        return mView;
    }

    @Override
    protected void initData() {
        // initData also runs on CreateChooseProcessBackEvent, so each call makes a new bean list
        // and a new adapter.
        mMaxRecyclerView = (MaxRecyclerView) mView.findViewById(R.id.max_recyclerview);
        mMaxRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mCreateImportList = new ArrayList<>();

        if (getArguments() != null) {
            mWalletListChooseCreate = (ArrayList<MoneyTableBean>) getArguments().getSerializable("walletList");
        }

        ArrayList<MoneyTableBean> walletNoChangeList = App.getInstance().getWalletNoChangeList();
        // If the copy fails, mWalletList keeps its earlier value, which is null on the first run,
        // so the matching block is skipped and the list stays empty.
        try {
            mWalletList = (ArrayList<MoneyTableBean>) DeepCopyUtils.deepCopy(walletNoChangeList);
        } catch (Exception e) {
            L.e("DeepCopyUtils.deepCopy" + e.toString());
        }
        List<MoneyTableBean> connectMoneyTables = DbWalletUtils.getConnectMoneyTable(context, "");
        if (connectMoneyTables != null && mWalletList != null) {
            // The nested scan compares every wallet with every connected row. Each match appends a
            // new bean holding the copied fields to that wallet's own row list, so one row can be
            // attached to several wallets.
            for (int i = 0; i < mWalletList.size(); i++) {
                for (int j = 0; j < connectMoneyTables.size(); j++) {
                    if (mWalletList.get(i).getCoinbase_id().equals(connectMoneyTables.get(j).getCoinbase_id())) {
                        MoneyTableBean moneyTableBean = new MoneyTableBean();
                        moneyTableBean.setCoin_logo(connectMoneyTables.get(j).getCoin_logo());
                        moneyTableBean.setCoin_small_logo(connectMoneyTables.get(j).getCoin_small_logo());
                        moneyTableBean.setCoin_name(connectMoneyTables.get(j).getCoin_name());
                        moneyTableBean.setCoin_short_name(connectMoneyTables.get(j).getCoin_short_name());
                        moneyTableBean.setBlockid(connectMoneyTables.get(j).getBlockid());
                        moneyTableBean.setCoinbase_id(connectMoneyTables.get(j).getCoinbase_id());
                        moneyTableBean.setCoin_number(connectMoneyTables.get(j).getCoin_number());
                        moneyTableBean.setCoin_balance(connectMoneyTables.get(j).getCoin_balance());
                        moneyTableBean.setAddress(connectMoneyTables.get(j).getAddress());
                        moneyTableBean.setDecimal(connectMoneyTables.get(j).getDecimal());
                        moneyTableBean.setWallet_name(connectMoneyTables.get(j).getWallet_name());
                        moneyTableBean.setCreate_type(connectMoneyTables.get(j).getCreate_type());
                        moneyTableBean.setWallet_id(connectMoneyTables.get(j).getWallet_id());
                        mWalletList.get(i).getMoneyTableBeans().add(moneyTableBean);
                        // A BTC or ETH row with create type "0" marks that chain as already
                        // created.
                        if (Constant.BTC.equals(connectMoneyTables.get(j).getCoinbase_id()) && "0".equals(connectMoneyTables.get(j).getCreate_type())) {
                            mHasBtc = true;
                        }
                        if (Constant.ETH.equals(connectMoneyTables.get(j).getCoinbase_id()) && "0".equals(connectMoneyTables.get(j).getCreate_type())) {
                            mHasEth = true;
                        }
                    }
                }
            }
            // The add row is hidden only on the create tab, and only once both chains have a
            // created row.
            if (mHasBtc && mHasEth && 0 == mPos) {
                mRlAdd.setVisibility(View.GONE);
            }
            // Only rows under wallets whose block id is BTC or ETH are collected; rows under other
            // chains never reach the list.
            ArrayList<MoneyTableBean> mCreateImportListTemp = new ArrayList<>();
            mCreateImportListTemp.clear();
            for (int i = 0; i < mWalletList.size(); i++) {
                if (Constant.BTC.equals(mWalletList.get(i).getBlockid()) || Constant.ETH.equals(mWalletList.get(i).getBlockid())) {
                    mCreateImportListTemp.addAll(mWalletList.get(i).getMoneyTableBeans());
                }
            }
            // Tab 0 keeps create type "0" and tab 1 keeps "1". For example, on tab 1 a BTC row of
            // type "0" is skipped, and a row with any other type is skipped on both tabs.
            for (int j = 0; j < mCreateImportListTemp.size(); j++) {
                if ("0".equals(mCreateImportListTemp.get(j).getCreate_type()) && 0 == mPos) {
                    constructCreateImportBean(mCreateImportListTemp.get(j));
                } else if ("1".equals(mCreateImportListTemp.get(j).getCreate_type()) && 1 == mPos) {
                    constructCreateImportBean(mCreateImportListTemp.get(j));
                }
            }
        }
        mCreatedImportedWalletAdapter = new CreatedImportedWalletAdapter(mCreateImportList, context);
        mMaxRecyclerView.setAdapter(mCreatedImportedWalletAdapter);
        mCreatedImportedWalletAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WalletManageDetailActivity.class);
                // If position is past the end of the list, the detail screen still opens and still
                // gets the type extra, but receives no wallet bean.
                if (mCreateImportList.size() > position) {
                    intent.putExtra("createImportWalletBean", mCreateImportList.get(position));
                }
                if (0 == mPos) {
                    intent.putExtra("type", "create_wallet");
                } else if (1 == mPos) {
                    intent.putExtra("type", "import_wallet");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a money-table row to a list bean and stores the row's coinbase id as the bean's block
     * id. A null row gives an empty bean. The bean is added only when the list holds no equal
     * bean, so which duplicates are dropped depends on CreateImportWalletBean's equals.
     */
    private void constructCreateImportBean(MoneyTableBean moneyTableBean) {
        CreateImportWalletBean createImportWalletBean = new CreateImportWalletBean();
        if (null != moneyTableBean) {
            createImportWalletBean.setAddress(moneyTableBean.getAddress());
            createImportWalletBean.setBlockid(moneyTableBean.getCoinbase_id());
            createImportWalletBean.setCoin_logo(moneyTableBean.getCoin_logo());
            createImportWalletBean.setWallet_name(moneyTableBean.getWallet_name());
            createImportWalletBean.setWallet_id(moneyTableBean.getWallet_id());
            createImportWalletBean.setContent(moneyTableBean.getContent());
        }
        if (!mCreateImportList.contains(createImportWalletBean)) {
            mCreateImportList.add(createImportWalletBean);
        }
    }

    /**
     * Renames every entry whose address equals the event's where value to the event's content. The
     * adapter is notified even when the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshWalletEvent event) {
        if (event != null) {
            for (int i = 0; i < mCreateImportList.size(); i++) {
                if (event.getWhere() != null && event.getWhere().equals(mCreateImportList.get(i).getAddress())) {
                    mCreateImportList.get(i).setWallet_name(event.getContent());
                }
            }
        }
        mCreatedImportedWalletAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshManageWalletEvent event) {
        if (event != null) {
            if (1 == mPos) {
                HLWallet hlWallet = event.getHlWallet();
                if (hlWallet != null) {
                    hlWallet.getWalletFile();
                    CreateImportWalletBean createImportWalletBean = new CreateImportWalletBean();
                    createImportWalletBean.setAddress(hlWallet.getAddress());
                    // Logo, block id and name are filled only for type ETH; any other type adds a
                    // bean with only address and wallet id.
                    if (Constant.ETH.equals(event.getType())) {
                        createImportWalletBean.setCoin_logo(Constant.ETH_COIN_LOGO);
                        createImportWalletBean.setBlockid(Constant.ETH);
                        createImportWalletBean.setWallet_name(getResources().getString(R.string.wallet_import_eth_wallet));
                    }
                    createImportWalletBean.setWallet_id(event.getWallet_id());
                    // Appended directly, without the contains check that constructCreateImportBean
                    // does.
                    mCreateImportList.add(createImportWalletBean);
                } else {
                    if (!TextUtils.isEmpty(event.getAddress()) && !"delete".equals(event.getAddress())) {
                        CreateImportWalletBean createImportWalletBean = new CreateImportWalletBean();
                        createImportWalletBean.setAddress(event.getAddress());

                        // Logo, block id and name are filled only for type BTC; any other type
                        // adds a bean with only address and wallet id.
                        if (Constant.BTC.equals(event.getType())) {
                            createImportWalletBean.setCoin_logo(Constant.BTC_COIN_LOGO);
                            createImportWalletBean.setBlockid(Constant.BTC);
                            createImportWalletBean.setWallet_name(getResources().getString(R.string.wallet_import_btc_usdt_wallet));
                        }
                        createImportWalletBean.setWallet_id(event.getWallet_id());
                        mCreateImportList.add(createImportWalletBean);
                    } else if ("delete".equals(event.getAddress())) {
                        for (int i = 0; i < mCreateImportList.size(); i++) {
                            // The loop stops after the first match, so the index shift caused by
                            // remove() never skips an element.
                            if (event.getWallet_id() == mCreateImportList.get(i).getWallet_id()) {
                                mCreateImportList.remove(i);
                                break;
                            }
                        }
                    }

                }
                // Runs only on the import tab, after whichever branch ran.
                mCreatedImportedWalletAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-runs initData, which replaces the list and adapter with ones built from the current
     * wallet list and database rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CreateChooseProcessBackEvent event) {
        initData();
    }
}
