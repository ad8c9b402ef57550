/*
 * Shows the user's wallet assets as an expandable list of coin groups, each holding per-address
 * children, with a total at the top. Each onResume, initData rebuilds the groups from the local
 * database, then getChainBalance sends the addresses of the Constant.BTC and Constant.ETH groups
 * to the server. When that succeeds, getEthToken asks for token balances of the stored ETH
 * addresses. reFreshData turns each reply into groups collected in mWalletHttpList, and it reads
 * mRequestType to choose each child's blockid. After the token reply, refreshView merges those
 * groups into mWalletList, redraws, and rewrites the money table off the main thread. The eye and
 * hide-zero toggles are saved per user id and broadcast as HideAssetEvent.
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.BackupWordsStepOneActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateChooseWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.WalletDetailActivity;
import com.qm.bitdata.pro.business.wallet.adapter.createwallet.WalletTypeAdapter;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.event.BackupWordsTwoFinishEvent;
import com.qm.bitdata.pro.business.wallet.event.CreateChooseProcessBackEvent;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.business.wallet.modle.ChainBalanceModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.NestedExpandaleListView;
import com.qm.bitdata.pro.view.walletstep.WalletGuideStepOneDialog;
import com.qm.bitdata.pro.view.walletstep.WalletGuideStepThreeDialog;
import com.qm.bitdata.pro.view.walletstep.WalletGuideStepTwoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包页面
 */

public class MyWalletActivity extends BaseAcyivity implements WalletGuideStepOneDialog.onOneDismissListener, WalletGuideStepTwoDialog.onTwoDismissListener, WalletGuideStepThreeDialog.onThreeDismissListener
        , ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Display unit, read from the "system_unit" preference in initData with "USD" as the default.
     * setAllAsset only writes an amount when this equals Constant.USD or Constant.CNY.
     */
    private String mUnit;
    private LinearLayout mLlBg;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * mIvEye shows the open or closed eye. mIvHideZeroNumSelected is the check mark, shown VISIBLE
     * or INVISIBLE so the row keeps its layout.
     */
    private ImageView mIvEye, mIvHideZeroNumSelected;
    private TextView mTvAsset;
    private LinearLayout mLlNoWallet,mLlBackupWords;
    /**
     * Copies of the preferences stored under MY_WALLET_HIDE_NUM and IS_HIDE_ZERO_NUM plus the user
     * id. initData reloads them on each resume, and the click listener flips and saves them.
     */
    private boolean mIsHideNum, mIS_hide_zero_num;
    /**
     * mWalletList is the group list given to the adapter and to App, and each group holds its
     * children in getMoneyTableBeans. mGroupByWalletTable is the per-coin summary read from the
     * database. mWalletHttpList collects groups built from server replies and is recreated only in
     * initData. mList receives all four template groups.
     */
    private ArrayList<MoneyTableBean> mList, mWalletList, mGroupByWalletTable, mWalletHttpList;
    private WalletTypeAdapter mWalletTypeAdapter;
    private NestedExpandaleListView mNestedExpandaleListView;
    /**
     * Running sums of child amounts and converted values for the group reFreshData is building.
     * They are reset to zero for each reply model.
     */
    private double mNum, mRelateNum;
    /**
     * Records which request's reply is being merged. reFreshData reads it to choose each child's blockid.
     */
    private String mRequestType = "";
    /**
     * Scratch flag shared by the merge loops in initData and refreshView. It starts true, a match
     * sets it false, and if it is still true at the end the item is appended.
     */
    private boolean mIsNeedAdd = true;
    /**
     * Recomputed from zero on every setAllAsset call, so it never carries a stale sum.
     */
    private double mAllAsset = 0;
    /**
     * Every wallet row, loaded with a null type filter in initData. It is used to find wallets
     * with create_type "0".
     */
    private List<WalletTableBean> mWalletTableList;
    /**
     * Built in initData before setAllAsset first runs there. Clicks that call setAllAsset can only
     * arrive after onResume has built it.
     */
    private DecimalFormat mDfTwo;
    /**
     * The four add flags are reset and recomputed on each createMainList call that has a non-null
     * second argument.
     */
    private boolean mIsAddBdt, mIsAddBtc, mIsAddeth, mIsAddUsdt, mIsHaveCreatedWallet = false;

    /**
     * Guide dialogs kept as fields; dismissing one opens the next through the listener methods
     * below.
     */
    private WalletGuideStepOneDialog dialogOne;
    private WalletGuideStepTwoDialog dialogTwo;
    private WalletGuideStepThreeDialog dialogThree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the "from" extra marks the import path, ImportWalletActivity is started on top with
        // the same marker. This screen still completes its own setup underneath, so it is there
        // when the import screen closes.
        if (getIntent() != null) {
            boolean isImportWallet = "CreateWalletActivity_start_import".equals(getIntent().getStringExtra("from"));
            if (isImportWallet) {
                Intent importWalletIntent = new Intent(this, ImportWalletActivity.class);
                importWalletIntent.putExtra("from", "CreateWalletActivity_start_import");
                startActivity(importWalletIntent);
            }
        }
        setContentView(R.layout.activity_my_wallet);
        initView();
        // These timeouts are set on the shared OkHttpUtils instance, so every request made while
        // this screen exists uses them. onDestroy sets them to 15000.
        OkHttpUtils.getInstance().setConnectTimeout(60000).setReadTimeOut(60000).setWriteTimeOut(60000); //全局参数修改
        // Shows a notice with one button each time the screen is created; the button only
        // dismisses it.
        showTipDialog();

    }

    private void showTipDialog(){
        final CustomDialog customDialog = CustomDialog.showSingleDialog(MyWalletActivity.this
                , getString(R.string.my_wallet_function_tip_title)
                , getString(R.string.my_wallet_function_tip_desc), getString(R.string.wallet_i_know), false
                , false);
        customDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The global timeouts are set to 15000 when the screen goes away.
        OkHttpUtils.getInstance().setConnectTimeout(15000).setReadTimeOut(15000).setWriteTimeOut(15000); //全局参数修改还原
        // The adapter exists only if initData found at least one wallet group, hence the null
        // check before unregistering it from EventBus.
        if (mWalletTypeAdapter != null) {
            EventBus.getDefault().unregister(mWalletTypeAdapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database is read first so that getChainBalance, called from initEvent, builds its
        // address list from the freshly rebuilt mWalletList.
        initData();
        initEvent();
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_manage:
                    startActivity(new Intent( MyWalletActivity.this, WalletMangeActivity.class));
                    break;
                case R.id.ll_eye:
                    // The new state is saved under the user id, then both flags are posted
                    // together so subscribers get the full state. The header total is masked or
                    // restored here directly.
                    mIsHideNum = !mIsHideNum;
                    SPUtils.put(MyWalletActivity.this, Constant.MY_WALLET_HIDE_NUM + App.getInstance().getId(), mIsHideNum);
                    EventBus.getDefault().post(new HideAssetEvent(mIsHideNum, mIS_hide_zero_num));
                    if (mIsHideNum) {
                        mTvAsset.setText("****");
                        mIvEye.setImageResource(R.mipmap.wallet_close_eye);
                    } else {
                        // Unhiding recomputes the total from mWalletList instead of restoring
                        // earlier text.
                        setAllAsset();
                        mIvEye.setImageResource(R.mipmap.wallet_open_eye);
                    }
                    break;
                case R.id.iv_add_icon_type:
                    // The current group list goes to the add-coin screen as the "walletList"
                    // extra.
                    startActivity(new Intent(MyWalletActivity.this, AddIconTypeActivity.class).putExtra("walletList", mWalletList));
                    break;
                case R.id.ll_hide_zero_icon:
                    // Only the check mark changes here; any filtering of zero-balance rows is left
                    // to receivers of HideAssetEvent.
                    mIS_hide_zero_num = !mIS_hide_zero_num;
                    SPUtils.put(MyWalletActivity.this, Constant.IS_HIDE_ZERO_NUM + App.getInstance().getId(), mIS_hide_zero_num);
                    EventBus.getDefault().post(new HideAssetEvent(mIsHideNum, mIS_hide_zero_num));
                    if (mIS_hide_zero_num) {
                        mIvHideZeroNumSelected.setVisibility(View.VISIBLE);
                    } else {
                        mIvHideZeroNumSelected.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.bt_create_wallet:
                    // Opens the create-wallet flow. The backup banner below opens the backup-words
                    // flow.
                    startActivity(new Intent(context, CreateChooseWalletActivity.class));
                    break;
                case R.id.ll_backup_words:
                    startActivity(new Intent(MyWalletActivity.this, BackupWordsStepOneActivity.class));
                    break;

            }
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivManage = (ImageView) findViewById(R.id.iv_manage);
        LinearLayout llEye = (LinearLayout) findViewById(R.id.ll_eye);
        mIvEye = (ImageView) findViewById(R.id.iv_eye);
        mTvAsset = (TextView) findViewById(R.id.tv_asset);
        ImageView ivAddIconType = (ImageView) findViewById(R.id.iv_add_icon_type);
        LinearLayout llHideZeroIcon = (LinearLayout) findViewById(R.id.ll_hide_zero_icon);
        mIvHideZeroNumSelected = (ImageView) findViewById(R.id.iv_selected);
        mLlBackupWords= (LinearLayout) findViewById(R.id.ll_backup_words);
        mNestedExpandaleListView = (NestedExpandaleListView) findViewById(R.id.exchange_list);
        mNestedExpandaleListView.setFocusable(false);
        mLlNoWallet = (LinearLayout) findViewById(R.id.ll_no_wallet);
        Button btCreateWallet = findViewById(R.id.bt_create_wallet);

        ivBack.setOnClickListener(mOnClickFastListener);
        ivManage.setOnClickListener(mOnClickFastListener);
        llEye.setOnClickListener(mOnClickFastListener);
        ivAddIconType.setOnClickListener(mOnClickFastListener);
        llHideZeroIcon.setOnClickListener(mOnClickFastListener);
        btCreateWallet.setOnClickListener(mOnClickFastListener);
        mLlBackupWords.setOnClickListener(mOnClickFastListener);



        // A pull calls getChainBalance without initData, so new reply groups are added to the
        // mWalletHttpList that already exists.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getChainBalance();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // Shows the first guide step whose preference is still empty, then returns, so this method
        // opens at most one dialog. The remaining steps follow through the dismiss callbacks.
        if (TextUtils.isEmpty((String) SPUtils.get(this,Constant.WALLET_GUIDE_STEP_ONE+ App.getInstance().getId(),""))){
            showGuideDialogOne();
            return;
        }
        if (TextUtils.isEmpty((String) SPUtils.get(this,Constant.WALLET_GUIDE_STEP_TWO+ App.getInstance().getId(),""))){
            showGuideDialogTwo();
            return;
        }
        if (TextUtils.isEmpty((String) SPUtils.get(this,Constant.WALLET_GUIDE_STEP_THREE+ App.getInstance().getId(),""))){
            showGuideDialogThree();
            return;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshWalletEvent event) {
        if (event == null) {
            return;
        }
        if ("import".equals(event.getType()) || "delete".equals(event.getType()) || "update_is_show".equals(event.getType()) || Constant.ETH.equals(event.getType()) || Constant.BTC.equals(event.getType())) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CreateChooseProcessBackEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BackupWordsTwoFinishEvent event) {

        // Hides the backup banner at once, without waiting for initData to re-check the
        // HELP_WORD_EXIST preference.
        mLlBackupWords.setVisibility(View.GONE);
    }


    /**
     * 初始化获取数据
     */
    private void initData() {
        // mIsHaveCreatedWallet is recomputed on each call. It is true while any wallet has
        // create_type "0".
        mWalletTableList = DbWalletUtils.getWalletTable(this, null);
        mIsHaveCreatedWallet = false;
       if (mWalletTableList!=null){
           for (int i=0;i<mWalletTableList.size();i++){
               if (mWalletTableList.get(i)!=null&&"0".equals(mWalletTableList.get(i).getCreate_type())){
                   mIsHaveCreatedWallet=true;
               }
           }
       }
        // The banner shows only when the HELP_WORD_EXIST flag for this user is false and at least
        // one wallet has create_type "0". If either condition fails, it is hidden.
        if (!(boolean)SPUtils.get(this,Constant.HELP_WORD_EXIST+ App.getInstance().getId(),false)&&mIsHaveCreatedWallet){
            mLlBackupWords.setVisibility(View.VISIBLE);
        }else{
            mLlBackupWords.setVisibility(View.GONE);
        }



        // toString is used because SPUtils.get returns an Object; the default keeps the unit at
        // "USD" for users who never chose one.
        mUnit = SPUtils.get(MyWalletActivity.this, "system_unit", "USD").toString();
        // A fresh buffer for this resume's replies, so groups from earlier resumes are not merged
        // again.
        mWalletHttpList = new ArrayList<>();

        // Both preference flags and their icons are reapplied on each resume, so changes made on
        // other screens show up here.
        mIS_hide_zero_num = (boolean) SPUtils.get(MyWalletActivity.this, Constant.IS_HIDE_ZERO_NUM + App.getInstance().getId(), false);
        mIsHideNum = (boolean) SPUtils.get(MyWalletActivity.this, Constant.MY_WALLET_HIDE_NUM + App.getInstance().getId(), false);
        if (mIsHideNum) {
            mIvEye.setImageResource(R.mipmap.wallet_close_eye);
        } else {
            mIvEye.setImageResource(R.mipmap.wallet_open_eye);

        }

        if (mIS_hide_zero_num) {
            mIvHideZeroNumSelected.setVisibility(View.VISIBLE);
        } else {
            mIvHideZeroNumSelected.setVisibility(View.INVISIBLE);
        }

        // Prints at least two and at most six fraction digits. For example, 1234.5 becomes
        // "1234.50" and 0.1234567 becomes "0.123457".
        mDfTwo = new DecimalFormat("0.00####");
        // The same list object is kept across resumes, and the adapter is built from it only once.
        // Later resumes clear and refill it, then notify the adapter.
        if (mWalletList == null) {
            mWalletList = new ArrayList<>();
        } else {
            mWalletList.clear();
        }
        mGroupByWalletTable = DbWalletUtils.getGroupByWalletTable(this);
        // With no summary rows, the else branch shows the empty-wallet layout and mWalletList
        // stays empty. getChainBalance then sends an empty chain_list.
        if (mGroupByWalletTable != null && mGroupByWalletTable.size() > 0) {
            mList = new ArrayList<>();
            // A null second argument makes createMainList add all four template groups and, once
            // only, store that list in App.
            createMainList(mList, null); //生成初始化view

            // A non-null second argument makes createMainList add only the templates whose coin
            // appears in mGroupByWalletTable, in the order Constant.BDT, BTC, ETH, USDT. The
            // contents of mWalletHttpList are not read.
            createMainList(mWalletList, mWalletHttpList);

            mLlNoWallet.setVisibility(View.GONE);
            mLlBg.setBackgroundColor(getResources().getColor(R.color.bgColor));
            // Stored totals and is_show are copied onto the template group with the same
            // coinbase_id. A summary coin with no template gets a new group built from its row,
            // with an empty child list so the child and merge loops can add to it.
            for (int i = 0; i < mGroupByWalletTable.size(); i++) {
                mIsNeedAdd = true;
                for (int j = 0; j < mWalletList.size(); j++) {
                    if (mGroupByWalletTable.get(i).getCoinbase_id().equals(mWalletList.get(j).getCoinbase_id())) {
                        mWalletList.get(j).setTotal_num(mGroupByWalletTable.get(i).getTotal_num());
                        mWalletList.get(j).setTotal_balance(mGroupByWalletTable.get(i).getTotal_balance());
                        mWalletList.get(j).setIs_show(mGroupByWalletTable.get(i).getIs_show());
                        mIsNeedAdd = false;
                    }
                }
                if (mIsNeedAdd) {
                    MoneyTableBean moneyTableBean = new MoneyTableBean();
                    moneyTableBean.setBlockid(mGroupByWalletTable.get(i).getCoinbase_id());
                    moneyTableBean.setContract_address(mGroupByWalletTable.get(i).getAddress());
                    moneyTableBean.setCoin_logo(mGroupByWalletTable.get(i).getCoin_logo());
                    moneyTableBean.setCoin_small_logo(mGroupByWalletTable.get(i).getCoin_small_logo());
                    moneyTableBean.setCoin_name(mGroupByWalletTable.get(i).getCoin_name());
                    moneyTableBean.setCoin_short_name(mGroupByWalletTable.get(i).getCoin_short_name());
                    moneyTableBean.setCoinbase_id(mGroupByWalletTable.get(i).getCoinbase_id());
                    moneyTableBean.setIs_show(mGroupByWalletTable.get(i).getIs_show());
                    moneyTableBean.setTotal_num(mGroupByWalletTable.get(i).getTotal_num());
                    moneyTableBean.setTotal_balance(mGroupByWalletTable.get(i).getTotal_balance());
                    moneyTableBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());
                    mWalletList.add(moneyTableBean);
                }
            }

            // Each stored money row is copied into a new bean and added as a child of the group
            // with the same coinbase_id. Rows with no matching group are not shown.
            List<MoneyTableBean> moneyTableBeanList = DbWalletUtils.getConnectMoneyTable(this, "");
            if (moneyTableBeanList != null) {
                for (int i = 0; i < mWalletList.size(); i++) {
                    for (int j = 0; j < moneyTableBeanList.size(); j++) {
                        if (mWalletList.get(i).getCoinbase_id().equals(moneyTableBeanList.get(j).getCoinbase_id())) {
                            MoneyTableBean moneyTableBean = new MoneyTableBean();
                            moneyTableBean.setCoin_logo(moneyTableBeanList.get(j).getCoin_logo());
                            moneyTableBean.setCoin_small_logo(moneyTableBeanList.get(j).getCoin_small_logo());
                            moneyTableBean.setCoin_name(moneyTableBeanList.get(j).getCoin_name());
                            moneyTableBean.setCoin_short_name(moneyTableBeanList.get(j).getCoin_short_name());
                            moneyTableBean.setBlockid(moneyTableBeanList.get(j).getBlockid());
                            moneyTableBean.setCoinbase_id(moneyTableBeanList.get(j).getCoinbase_id());
                            moneyTableBean.setCoin_number(moneyTableBeanList.get(j).getCoin_number());
                            moneyTableBean.setCoin_balance(moneyTableBeanList.get(j).getCoin_balance());
                            moneyTableBean.setAddress(moneyTableBeanList.get(j).getAddress());
                            moneyTableBean.setDecimal(moneyTableBeanList.get(j).getDecimal());
                            moneyTableBean.setWallet_name(moneyTableBeanList.get(j).getWallet_name());
                            moneyTableBean.setCreate_type(moneyTableBeanList.get(j).getCreate_type());
                            moneyTableBean.setWallet_id(moneyTableBeanList.get(j).getWallet_id());
                            moneyTableBean.setContract_address(moneyTableBeanList.get(j).getContract_address());
                            mWalletList.get(i).getMoneyTableBeans().add(moneyTableBean);
                        }
                    }
                }
            }
            // The total is computed from the database values first; the network replies later
            // overwrite group totals and call setAllAsset again.
            setAllAsset();
            // The adapter is built once from mWalletList. On later resumes the refilled list only
            // needs a notify.
            if (mWalletTypeAdapter == null) {
                mWalletTypeAdapter = new WalletTypeAdapter(mNestedExpandaleListView, mWalletList, MyWalletActivity.this);
            } else {
                mWalletTypeAdapter.notifyDataSetChanged();
            }

            // App receives the same list object, so other screens read the groups and children
            // shown here.
            App.getInstance().setWalletList(mWalletList);
            mNestedExpandaleListView.setAdapter(mWalletTypeAdapter);
            mNestedExpandaleListView.setOnGroupClickListener(this);
            mNestedExpandaleListView.setOnChildClickListener(this);
            // Expanding and collapsing each post a MessageEvent with the group position as text,
            // then redraw the adapter.
            mNestedExpandaleListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    EventBus.getDefault().post(new MessageEvent("Expand", "" + groupPosition));
                    mWalletTypeAdapter.notifyDataSetChanged();
                }
            });
            mNestedExpandaleListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    EventBus.getDefault().post(new MessageEvent("Collapse", "" + groupPosition));
                    mWalletTypeAdapter.notifyDataSetChanged();

                }
            });
        } else {
            // No wallets: the empty layout and its create button are shown, and the page
            // background changes colour.
            mLlNoWallet.setVisibility(View.VISIBLE);
            mLlBg.setBackgroundColor(getResources().getColor(R.color.contentColor));
            if (mWalletTypeAdapter != null) {
                mWalletTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        getChainBalance();
    }

    /**
     * 获取账户余额
     */
    private void getChainBalance() {
        DialogCallback<BaseResponse<List<ChainBalanceModle>>> callback = new DialogCallback<BaseResponse<List<ChainBalanceModle>>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<List<ChainBalanceModle>> response, Call call, Response response2) {
                try {
                    // Only status 200 with data goes on to merge and request tokens. Null data or
                    // another status ends the pull-to-refresh here, and a non-empty server message
                    // is shown as a toast.
                    if (response.status == 200) {
                        List<ChainBalanceModle> list = response.data;
                        if (list != null) {
                            // Set again just before merging, because a getEthToken call since this
                            // request was sent may have left the field at "EthToken".
                            mRequestType = "ChainBalance";
                            reFreshData(list);
                            // Tokens are requested only after the chain reply is merged into
                            // mWalletHttpList. refreshView then runs once, after the token reply.
                            getEthToken();
                        } else {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    } else {
                        mSmartRefreshLayout.finishRefresh();
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    // A parse error, such as a non-numeric amount in reFreshData, is logged, and
                    // the rest of this reply's handling is skipped.
                    L.e(e.toString());
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSmartRefreshLayout.finishRefresh();
            }
        };
        // Only children of the Constant.ETH and Constant.BTC groups are sent. Each BTC address is
        // sent twice, once as BTC_SHORT_NAME and once as USDT_SHORT_NAME. For example, one ETH
        // child E and one BTC child B give [{type ETH, E}, {type BTC, B}, {type USDT, B}]. Groups
        // for other coins add nothing.
        List<Map<String, Object>> mapList = new ArrayList<>();
        if (mWalletList != null) {
            for (int i = 0; i < mWalletList.size(); i++) {
                if (mWalletList.get(i) != null && mWalletList.get(i).getMoneyTableBeans() != null) {
                    for (int j = 0; j < mWalletList.get(i).getMoneyTableBeans().size(); j++) {
                        Map<String, Object> walletMap = new HashMap<>();
                        Map<String, Object> usdtMap = new HashMap<>();
                        if (Constant.ETH.equals(mWalletList.get(i).getCoinbase_id())) {
                            walletMap.put("type", Constant.ETH_SHORT_NAME);
                            if (mWalletList.get(i).getMoneyTableBeans() != null && mWalletList.get(i).getMoneyTableBeans().get(j) != null) {
                                walletMap.put("address", mWalletList.get(i).getMoneyTableBeans().get(j).getAddress());
                            }
                            mapList.add(walletMap);
                        } else if (Constant.BTC.equals(mWalletList.get(i).getCoinbase_id())) {
                            walletMap.put("type", Constant.BTC_SHORT_NAME);
                            usdtMap.put("type", Constant.USDT_SHORT_NAME);
                            if (mWalletList.get(i).getMoneyTableBeans() != null && mWalletList.get(i).getMoneyTableBeans().get(j) != null) {
                                walletMap.put("address", mWalletList.get(i).getMoneyTableBeans().get(j).getAddress());
                                usdtMap.put("address", mWalletList.get(i).getMoneyTableBeans().get(j).getAddress());
                            }
                            mapList.add(walletMap);
                            mapList.add(usdtMap);
                        }
                    }
                }
            }

        }
        HttpParams params = new HttpParams();
        String gsonMapList = GsonConvertUtil.toJson(mapList);
        // The whole list is sent as one JSON string under "chain_list".
        params.put("chain_list", gsonMapList);
        mRequestType = "ChainBalance";
        WalletRequest.getInstance().getChainBalance(this, params, callback);
    }

    /**
     * 以太坊相关代币的请求
     */
    private void getEthToken() {
        DialogCallback<BaseResponse<List<ChainBalanceModle>>> callback = new DialogCallback<BaseResponse<List<ChainBalanceModle>>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<List<ChainBalanceModle>> response, Call call, Response response2) {
                try {
                    // A non-200 reply only shows its message, and a null list does nothing.
                    // Neither merges nor redraws, and onAfter still ends the refresh.
                    if (response.status == 200) {
                        List<ChainBalanceModle> list = response.data;
                        if (list != null) {
                            mRequestType = "EthToken";
                            reFreshData(list);
                            // refreshView runs only here, so if the token request fails, the chain
                            // groups already in mWalletHttpList stay unmerged until a later
                            // successful token reply.
                            refreshView();
                        }
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }


                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            // onAfter runs whether the token request succeeded or failed, so pull-to-refresh
            // normally ends here. The first request ends it itself when it does not send this one.
            @Override
            public void onAfter(BaseResponse<List<ChainBalanceModle>> response, Exception e) {
                super.onAfter(response, e);
                mSmartRefreshLayout.finishRefresh();
            }
        };
        // The addresses come from the database rows for Constant.ETH, not from mWalletList, and
        // each address is added once. For example, rows A, B, A give ["A","B"].
        List<WalletTableBean> walletTableBeans = DbWalletUtils.getWalletTable(this, Constant.ETH);
        List<String> addressList = new ArrayList<>();
        if (walletTableBeans != null) {

            for (int i = 0; i < walletTableBeans.size(); i++) {
                if (walletTableBeans.get(i) != null) {
                    if (!addressList.contains(walletTableBeans.get(i).getAddress())) {
                        addressList.add(walletTableBeans.get(i).getAddress());
                    }

                }
            }

        }
        HttpParams params = new HttpParams();
        String addressListJson = GsonConvertUtil.toJson(addressList);
        // Sent as a plain JSON array of address strings, unlike the typed objects getChainBalance
        // sends.
        params.put("chain_list", addressListJson);
        // This is set when the request is sent, and each reply callback sets it again just before
        // calling reFreshData, which reads it.
        mRequestType = "EthToken";
        WalletRequest.getInstance().getEthToken(this, params, callback);
    }

    private void refreshView() {
        // Each reply group is merged into the mWalletList group with the same coinbase_id: totals
        // are overwritten, children are matched by address and get the new amount and value, and
        // unmatched children are appended. For example, a reply group with children A and C,
        // merged into a stored group with A and B, leaves A updated, B unchanged and C added.
        for (int i = 0; i < mWalletHttpList.size(); i++) {
            mIsNeedAdd = true;
            for (int j = 0; j < mWalletList.size(); j++) {
                if (mWalletHttpList.get(i).getCoinbase_id().equals(mWalletList.get(j).getCoinbase_id())) {
                    mWalletList.get(j).setTotal_num(mWalletHttpList.get(i).getTotal_num());
                    mWalletList.get(j).setTotal_balance(mWalletHttpList.get(i).getTotal_balance());
                    ArrayList<MoneyTableBean> walletMoneyTableBeans = mWalletList.get(j).getMoneyTableBeans();
                    ArrayList<MoneyTableBean> httpMoneyTableBeans = mWalletHttpList.get(i).getMoneyTableBeans();
                    if (walletMoneyTableBeans != null && httpMoneyTableBeans != null) {
                        for (int k = 0; k < httpMoneyTableBeans.size(); k++) {
                            mIsNeedAdd = true;
                            for (int m = 0; m < walletMoneyTableBeans.size(); m++) {
                                // A child is matched by address alone, within the group already
                                // matched by coinbase_id.
                                if (httpMoneyTableBeans.get(k) != null && walletMoneyTableBeans.get(m) != null && httpMoneyTableBeans.get(k).getAddress().equals(walletMoneyTableBeans.get(m).getAddress())) {
                                    walletMoneyTableBeans.get(m).setCoin_number(httpMoneyTableBeans.get(k).getCoin_number());
                                    walletMoneyTableBeans.get(m).setCoin_balance(httpMoneyTableBeans.get(k).getCoin_balance());
                                    mIsNeedAdd = false;
                                }

                            }
                            if (mIsNeedAdd) {
                                walletMoneyTableBeans.add(httpMoneyTableBeans.get(k));
                            }
                        }
                    }
                    // Marks the group as matched so it is not appended below, because the child
                    // loop above reused the same flag.
                    mIsNeedAdd = false;
                }
            }

            // A reply group whose coin has no group yet is appended whole, with its children. If
            // two reply groups share a coinbase_id, the later one's totals win.
            if (mIsNeedAdd) {
                mWalletList.add(mWalletHttpList.get(i));
            }
        }
        // The total, the adapter and the App copy are updated before the database write, which
        // runs on a separate thread.
        setAllAsset();
        mWalletTypeAdapter.notifyDataSetChanged();
        App.getInstance().setWalletList(mWalletList);
        // This flat list holds the same child objects as mWalletList, so the wallet_id set in the
        // thread also appears on the beans the adapter shows.
        final List<MoneyTableBean> list = new ArrayList<>();
        for (int i = 0; i < mWalletList.size(); i++) {
            list.addAll(mWalletList.get(i).getMoneyTableBeans());
        }
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MoneyTableBean> subList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Each child's wallet_id is looked up by its address before the table is
                        // rewritten.
                        list.get(i).setWallet_id(DbWalletUtils.getWalletId(MyWalletActivity.this, list.get(i).getAddress()));
                        subList.add(list.get(i));
                    }
                    // Deleting and then inserting replaces every stored money row with the current
                    // children, so rows for children no longer in mWalletList are dropped.
                    DbWalletUtils.deleteAllMoneyType(MyWalletActivity.this);
                    DbWalletUtils.insertMoneyTable(MyWalletActivity.this, (ArrayList<MoneyTableBean>) subList);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });
    }

    /**
     * 加代币刷新数据
     */
    private void reFreshData(List<ChainBalanceModle> list) {
        // Each model becomes one group: every non-null expand entry becomes a child keyed by
        // address, and the group totals are the sums of the children's amounts and converted
        // values. Null models, and models with a null expand list, add nothing.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                ChainBalanceModle chainBalanceModle = list.get(i);
                List<ChainBalanceModle.ExpandBean> expand = chainBalanceModle.getExpand();
                if (expand != null) {
                    ArrayList<MoneyTableBean> walletListBeans = new ArrayList<>();
                    // Reset for each model, so each group sums only its own children.
                    mNum = 0;
                    mRelateNum = 0;
                    for (int j = 0; j < expand.size(); j++) {
                        ChainBalanceModle.ExpandBean expandBean = expand.get(j);
                        if (expandBean != null) {
                            MoneyTableBean mWalletListBean = new MoneyTableBean();
                            mWalletListBean.setAddress(expandBean.getAddress());
                            //金额
                            if (expandBean.getSpec() != null) {
                                // Amounts arrive as strings. A non-numeric one throws
                                // NumberFormatException, which the calling callback catches and
                                // logs. For example, amounts "0.5" and "1.5" with values "10" and
                                // "30" give total_num 2.0 and total_balance 40.0.
                                mWalletListBean.setCoin_number(Double.parseDouble(expandBean.getSpec().getAmount()));
                                mWalletListBean.setCoin_balance(Double.parseDouble(expandBean.getSpec().getAmount_price_view()));
                                mNum = mNum + Double.parseDouble(expandBean.getSpec().getAmount());
                                mRelateNum = mRelateNum + Double.parseDouble(expandBean.getSpec().getAmount_price_view());
                                mWalletListBean.setCoin_number(Double.parseDouble(expandBean.getSpec().getAmount()));
                                mWalletListBean.setCoin_balance(Double.parseDouble(expandBean.getSpec().getAmount_price_view()));
                            }
                            // Name, display name, logo and contract address are copied only when
                            // non-empty, otherwise the bean keeps its own values.
                            if (!TextUtils.isEmpty(chainBalanceModle.getCoinbase_name())) {
                                mWalletListBean.setCoin_short_name(chainBalanceModle.getCoinbase_name());
                            }
                            if (!TextUtils.isEmpty(chainBalanceModle.getCoinbase_name_view())) {
                                mWalletListBean.setCoin_name(chainBalanceModle.getCoinbase_name_view());
                            }
                            if (!TextUtils.isEmpty(chainBalanceModle.getPic())) {
                                mWalletListBean.setCoin_logo(chainBalanceModle.getPic());
                            }
                            if (!TextUtils.isEmpty(chainBalanceModle.getContract_address())) {
                                mWalletListBean.setContract_address(chainBalanceModle.getContract_address());
                            }
                            // In the chain reply, a Constant.USDT child gets blockid Constant.BTC
                            // and any other coin gets "0". In the token reply, every child gets
                            // Constant.ETH. If the field holds neither value, blockid is left
                            // unset.
                            if (mRequestType.equals("ChainBalance")) {
                                if (Constant.USDT.equals(chainBalanceModle.getCoinbase_id())) {
                                    mWalletListBean.setBlockid(Constant.BTC);
                                } else {
                                    mWalletListBean.setBlockid("0");
                                }
                            } else if (mRequestType.equals("EthToken")) {
                                mWalletListBean.setBlockid(Constant.ETH);
                            }
                            mWalletListBean.setCoinbase_id(chainBalanceModle.getCoinbase_id());
                            walletListBeans.add(mWalletListBean);
                        }
                    }
                    // The group's blockid and coinbase_id are both the model's coinbase_id.
                    MoneyTableBean mTableBean = new MoneyTableBean();
                    mTableBean.setTotal_num(mNum);
                    mTableBean.setTotal_balance(mRelateNum);
                    if (!TextUtils.isEmpty(chainBalanceModle.getCoinbase_name())) {
                        mTableBean.setCoin_short_name(chainBalanceModle.getCoinbase_name());
                    }
                    if (!TextUtils.isEmpty(chainBalanceModle.getCoinbase_name_view())) {
                        mTableBean.setCoin_name(chainBalanceModle.getCoinbase_name_view());
                    }
                    if (!TextUtils.isEmpty(chainBalanceModle.getPic())) {
                        mTableBean.setCoin_logo(chainBalanceModle.getPic());
                    }
                    mTableBean.setBlockid(chainBalanceModle.getCoinbase_id());
                    mTableBean.setCoinbase_id(chainBalanceModle.getCoinbase_id());
                    mTableBean.setMoneyTableBeans(walletListBeans);
                    // Groups are always appended, never replaced, so both replies and repeated
                    // pulls pile up here until initData recreates the list.
                    mWalletHttpList.add(mTableBean);
                }
            }
        }
    }

    /**
     * 根据地址设置创建类型，并按创建类型排序
     */
    private void AccroadingToAddressSetCreateType(ArrayList<MoneyTableBean> walletMoneyTableBeans) {
        if (mWalletTableList != null && walletMoneyTableBeans != null) {
            for (int i = 0; i < mWalletTableList.size(); i++) {
                for (int j = 0; j < walletMoneyTableBeans.size(); j++) {
                    if (mWalletTableList.get(i).getAddress().equals(walletMoneyTableBeans.get(j).getAddress())) {
                        walletMoneyTableBeans.get(j).setCreate_type(mWalletTableList.get(i).getCreate_type());
                    }
                }
            }
            Collections.sort(walletMoneyTableBeans, new Comparator<MoneyTableBean>() {
                @Override
                public int compare(MoneyTableBean bean1, MoneyTableBean bean2) {
                    if (bean1 == null || bean2 == null || bean1.getCreate_type() == null || bean2.getCreate_type() == null) {
                        return 1;
                    }
                    return bean1.getCreate_type().compareTo(bean2.getCreate_type());
                }
            });
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View groupView, int groupPosition, long id) {
        // A null list, a position past its end or a null group returns false and leaves the click
        // to the list's default handling.
        if (mWalletList == null || mWalletList.size() <= groupPosition || mWalletList.get(groupPosition) == null) {
            return false;
        }
        ArrayList<MoneyTableBean> beans = mWalletList.get(groupPosition).getMoneyTableBeans();
        // A group with exactly one child opens that child's detail directly. Returning true stops
        // the list from expanding it. Any other child count returns false, so the group expands or
        // collapses.
        if (beans != null && beans.size() == 1) {
            Intent intent = new Intent(this, WalletDetailActivity.class);
            intent.putExtra("moneyTableSub", beans.get(0));
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Opens the detail screen for the tapped child, passing the bean as the "moneyTableSub"
        // extra, just as the one-child group click does.
        MoneyTableBean bean = mWalletList.get(groupPosition).getMoneyTableBeans().get(childPosition);
        Intent intent = new Intent(this, WalletDetailActivity.class);
        intent.putExtra("moneyTableSub", bean);
        startActivity(intent);
        return false;
    }

    /**
     * 设置全部折合资产
     */
    private void setAllAsset() {
        mAllAsset = 0;
        for (int i = 0; i < mWalletList.size(); i++) {
            // Sums total_balance over groups whose is_show is not "0"; a null is_show counts as
            // shown. For example, balances 12.5 with "1", 7 with "0" and 3 with null give 15.5,
            // shown as "≈" + USD_SIGN + "15.50".
            if (!"0".equals(mWalletList.get(i).getIs_show())) {
                mAllAsset = mAllAsset + mWalletList.get(i).getTotal_balance();
            }

        }
        // Hidden amounts stay hidden. Units other than USD and CNY leave the previous text in place.
        if (mIsHideNum) {
            mTvAsset.setText("****");
        } else if (Constant.USD.equals(mUnit)) {
            mTvAsset.setText("≈" + Constant.USD_SIGN + mDfTwo.format(mAllAsset));

        } else if (Constant.CNY.equals(mUnit)) {
            mTvAsset.setText("≈" + Constant.CNY_SIGN + mDfTwo.format(mAllAsset));
        }
    }


    private void createMainList(ArrayList<MoneyTableBean> list, ArrayList<MoneyTableBean> walletHttpList) {
        // Each call builds four new template groups, for Constant.BDT, BTC, ETH and USDT, with
        // zero totals, is_show "1", type "1", positions 1 to 4 and empty child lists. Only the ETH
        // template sets create_type "0". Separate calls never share beans.
        MoneyTableBean bdtTableBean = new MoneyTableBean();
        bdtTableBean.setCoin_logo(Constant.BDT_COIN_LOGO);
        bdtTableBean.setCoin_short_name(Constant.BDT_SHORT_NAME);
        bdtTableBean.setBlockid(Constant.BDT);
        bdtTableBean.setCoinbase_id(Constant.BDT);
        bdtTableBean.setTotal_num(0.00000000);
        bdtTableBean.setTotal_balance(0.00000000);
        bdtTableBean.setIs_show("1");
        bdtTableBean.setType("1");
        bdtTableBean.setWalletPosition(1);
        bdtTableBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        MoneyTableBean btcTableBean = new MoneyTableBean();
        btcTableBean.setCoin_logo(Constant.BTC_COIN_LOGO);
        btcTableBean.setCoin_short_name(Constant.BTC_SHORT_NAME);
        btcTableBean.setBlockid(Constant.BTC);
        btcTableBean.setCoinbase_id(Constant.BTC);
        btcTableBean.setTotal_num(0.00000000);
        btcTableBean.setTotal_balance(0.00000000);
        btcTableBean.setIs_show("1");
        btcTableBean.setType("1");
        btcTableBean.setWalletPosition(2);

        btcTableBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        MoneyTableBean ethTableBean = new MoneyTableBean();
        ethTableBean.setCoin_logo(Constant.ETH_COIN_LOGO);
        ethTableBean.setCoin_short_name(Constant.ETH_SHORT_NAME);
        ethTableBean.setBlockid(Constant.ETH);
        ethTableBean.setCoinbase_id(Constant.ETH);
        ethTableBean.setTotal_num(0.00000000);
        ethTableBean.setTotal_balance(0.00000000);
        ethTableBean.setIs_show("1");
        ethTableBean.setType("1");
        ethTableBean.setCreate_type("0");
        ethTableBean.setWalletPosition(3);
        ethTableBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        MoneyTableBean usdtTableBean = new MoneyTableBean();
        usdtTableBean.setCoin_logo(Constant.USDT_COIN_LOGO);
        usdtTableBean.setCoin_short_name(Constant.USDT_SHORT_NAME);
        usdtTableBean.setBlockid(Constant.USDT);
        usdtTableBean.setCoinbase_id(Constant.USDT);
        usdtTableBean.setTotal_num(0.00000000);
        usdtTableBean.setTotal_balance(0.00000000);
        usdtTableBean.setIs_show("1");
        usdtTableBean.setType("1");
        usdtTableBean.setWalletPosition(4);

        usdtTableBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        // With a null second argument, all four templates are added. The list is stored in App as
        // the unchanged list only while App has none, so only the first such call stores it.
        if (walletHttpList == null) {
            list.add(bdtTableBean);
            list.add(btcTableBean);
            list.add(ethTableBean);
            list.add(usdtTableBean);

                if (App.getInstance().getWalletNoChangeList()==null){
                    App.getInstance().setNoChangeWalletList(list);
                }



        }
        // Needs mGroupByWalletTable loaded first. Flags are used so that repeated summary rows for
        // the same coin still add each template only once, always in the fixed order.
        if (mGroupByWalletTable != null && walletHttpList != null) {
            mIsAddBdt = false;
            mIsAddBtc = false;
            mIsAddeth = false;
            mIsAddUsdt = false;
            for (int i = 0; i < mGroupByWalletTable.size(); i++) {
                //判断哪些钱包类型需要加入列表
                if (Constant.BDT.equals(mGroupByWalletTable.get(i).getCoinbase_id())) {
                    mIsAddBdt = true;
                }
                if (Constant.BTC.equals(mGroupByWalletTable.get(i).getCoinbase_id())) {
                    mIsAddBtc = true;
                }
                if (Constant.ETH.equals(mGroupByWalletTable.get(i).getCoinbase_id())) {
                    mIsAddeth = true;
                }
                if (Constant.USDT.equals(mGroupByWalletTable.get(i).getCoinbase_id())) {
                    mIsAddUsdt = true;
                }
            }

            if (mIsAddBdt) {
                list.add(bdtTableBean);
            }
            if (mIsAddBtc) {
                list.add(btcTableBean);
            }
            if (mIsAddeth) {
                list.add(ethTableBean);
            }
            if (mIsAddUsdt) {
                list.add(usdtTableBean);
            }

        }


    }



    private void showGuideDialogOne(){
         dialogOne = new WalletGuideStepOneDialog();
         // The preference is written as soon as the dialog is shown, so this step never shows
         // again for this user, even if the screen closes before it is dismissed.
         dialogOne.show(getFragmentManager(),"WalletGuideStepOneDialog");
         SPUtils.put(context, Constant.WALLET_GUIDE_STEP_ONE+App.getInstance().getId(),"WalletGuideStepOneDialog");
         dialogOne.setOnOneDismissListener(this);
    }

    private void showGuideDialogTwo(){
        dialogTwo = new WalletGuideStepTwoDialog();
        dialogTwo.show(getFragmentManager(),"WalletGuideStepTwoDialog");
        SPUtils.put(context, Constant.WALLET_GUIDE_STEP_TWO+App.getInstance().getId(),"WalletGuideStepTwoDialog");
        dialogTwo.setOnTwoDismissListener(this);
    }

    private void showGuideDialogThree(){
        dialogThree = new WalletGuideStepThreeDialog();
        dialogThree.show(getFragmentManager(),"WalletGuideStepThreeDialog");
        SPUtils.put(context, Constant.WALLET_GUIDE_STEP_THREE+App.getInstance().getId(),"WalletGuideStepThreeDialog");
        dialogThree.setOnThreeDismissListener(this);
    }

    @Override
    public void oneDismissListener() {
        // Dismissing step one opens step two, and dismissing step two opens step three, which also
        // writes each step's preference.
        showGuideDialogTwo();
    }

    @Override
    public void twoDismissListener() {
        showGuideDialogThree();
    }

    @Override
    public void threeDismissListener() {
        // After the last guide step, balances are requested again and then merged and redrawn as
        // on a pull.
        getChainBalance();
    }
}
