/*
 * Shows the detail screen for one wallet coin. The coin passed in the launching Intent fills the
 * header, a balance request then updates it, and a paged transaction list loads through the
 * pull-to-refresh layout. A block id of "0" marks a main-chain coin whose chain is taken from its
 * coinbase id; any other block id names the chain itself. That chain decides the request type
 * values and the prep requests: BTC-side coins chain a send-data request into a fee request, while
 * ETH-side coins fetch only a fee. Each page goes unfiltered into a copy list, and the shown list
 * keeps only the records that pass the direction filter. Prep results stay in fields until the
 * transfer button hands them to the transfer screen.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.adapter.walletdetail.TransRecordAdapter;
import com.qm.bitdata.pro.business.wallet.bean.RefreshWalletDetailEvent;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.GetEthFeeBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.ReadyBtcSendBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransRecordBean;
import com.qm.bitdata.pro.business.wallet.modle.ChainBalanceModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.walletdetail.WalletDetailFilterDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类的介绍：钱包详情
 */
public class WalletDetailActivity extends BaseAcyivity {

    private ImageView mIvIcon;
    private TextView mTvMoney, mTvRelateMoney, mTvCopy, mTvTitle;
    /**
     * Next page number to request. It is set to 1 on every refresh and goes up by one only after a
     * page succeeds, so a failed page is requested again with the same number.
     */
    private int index = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MaxRecyclerView mRecyclerView;
    private TransRecordAdapter mTransRecordAdapter;
    private LinearLayout mLlNoRecord;
    /**
     * Filter mode: "all", "transfer" (drops records whose direction is "1") or "receive" (drops
     * records whose direction is "2").
     */
    private String mFliterType = "all";
    /**
     * Shared by the header amounts in initData; built there before first use.
     */
    private DecimalFormat mDf;
    /**
     * The sign stays empty when the stored unit is neither USD nor CNY, so the value label then
     * shows just "≈" and the number.
     */
    private String mUnit, mUnitSign = "";
    private TextView mTvSecondTitle;
    /**
     * Every record from every loaded page, unfiltered; the filter dialog rebuilds the shown list
     * from it.
     */
    private ArrayList<TransRecordBean> mTransRecordCopyList;
    /**
     * Stays null until the fee request succeeds; it is passed to the transfer screen as it is at
     * tap time.
     */
    private GetEthFeeBean mGetEthFeeBean;
    /**
     * Filled only for BTC-side coins, by the send-data request that runs before the fee request.
     */
    private ArrayList<ReadyBtcSendBean> mReadyBtcSendList;
    private MoneyTableBean mMoneyTableSub;
    /**
     * The list the adapter shows, after the current filter is applied; item clicks index into it.
     */
    private ArrayList<TransRecordBean> mTransRecordList;
    /**
     * Decimal count from the balance reply, kept as a string; used for the transfer screen only
     * when no record is shown.
     */
    private String mDecimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        // initView must run first, because initData writes the coin's details into the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSecondTitle = findViewById(R.id.tv_second_title);
        LinearLayout llNoRecord = findViewById(R.id.ll_no_record_tip);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvMoney = findViewById(R.id.tv_money);
        mTvRelateMoney = findViewById(R.id.tv_relate_money);
        LinearLayout llCopy = findViewById(R.id.ll_copy);
        mTvCopy = findViewById(R.id.tv_copy);
        LinearLayout llTransfer = findViewById(R.id.ll_transfer);
        LinearLayout llReceive = findViewById(R.id.ll_receive);
        RelativeLayout rlFilter = findViewById(R.id.rl_filter);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerviewWalletDetail);
        // Vertical scrolling is turned off in the list's own layout manager, so the list never
        // scrolls by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mLlNoRecord = findViewById(R.id.ll_no_record);
        // Auto load-more and scroll-after-load are switched on here, but only a refresh listener
        // is set.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1; the success path then clears both
                // lists before adding the new page.
                index = 1;
                getTransList();
            }
        });
        ivBack.setOnClickListener(mOnClickFastListener);
        llCopy.setOnClickListener(mOnClickFastListener);
        rlFilter.setOnClickListener(mOnClickFastListener);
        llTransfer.setOnClickListener(mOnClickFastListener);
        llReceive.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        // Falls back to "USD" when no unit has been saved.
        mUnit = SPUtils.get(this, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
        // Prints at least two and at most six decimals: 1.5 becomes "1.50", and 0.1234567 becomes
        // "0.123457".
        mDf = new DecimalFormat("0.00####");
        if (getIntent() != null) {
            mMoneyTableSub = (MoneyTableBean) getIntent().getSerializableExtra("moneyTableSub");
            if (mMoneyTableSub != null) {
                mTvTitle.setText(mMoneyTableSub.getCoin_short_name());
                mTvSecondTitle.setText(mMoneyTableSub.getCoin_name());
                ImageLoader.dispalyDefault(this, mMoneyTableSub.getCoin_logo(), mIvIcon, R.mipmap.ic_defoult_bit);
                mTvMoney.setText(mDf.format(mMoneyTableSub.getCoin_number()));
                mTvRelateMoney.setText("≈" + mUnitSign + mDf.format(mMoneyTableSub.getCoin_balance()));
                mTvCopy.setText(mMoneyTableSub.getAddress());
                // A block id of "0" means the coin is a main-chain coin, identified by its
                // coinbase id. Any other block id names the chain a token lives on, so BTC there
                // uses the omni endpoints.
                if ("0".equals(mMoneyTableSub.getBlockid())) {
                    if (Constant.BTC.equals(mMoneyTableSub.getCoinbase_id())) {
                        // For BTC-side coins the fee request is not sent here; getBtcSend starts
                        // it after its own success.
                        getBtcSend("wallet/btc/send");
                    } else if (Constant.ETH.equals(mMoneyTableSub.getCoinbase_id())) {
                        getBtcEthFee("wallet/eth/fee");
                    }
                } else {
                    if (Constant.BTC.equals(mMoneyTableSub.getBlockid())) {
                        getBtcSend("wallet/omni/send");
                    } else if (Constant.ETH.equals(mMoneyTableSub.getBlockid())) {
                        getBtcEthFee("wallet/eth/fee");
                    }
                }
                // The balance request goes out for any coin passed in, whatever its chain.
                getMoneyLeft();
            }
        }
        // Starts the refresh, which runs the listener set in initView and so loads page 1 through
        // getTransList.
        mSmartRefreshLayout.autoRefresh();
        mTransRecordList = new ArrayList<>();
        mTransRecordCopyList = new ArrayList<>();
    }

    private void getTransList() {
        // A new adapter is built and attached on every page request, always backed by the same
        // shown list.
        mTransRecordAdapter = new TransRecordAdapter(mTransRecordList, this);
        mRecyclerView.setAdapter(mTransRecordAdapter);

        mTransRecordAdapter.setOnCopyAddressListener(new TransRecordAdapter.onCopyAddressListener() {
            @Override
            public void copyAddressListener(String address) {
                StringUtils.copy(WalletDetailActivity.this, address);
                showToast(getResources().getString(R.string.wallet_copy_success));
            }
        });

        mTransRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(WalletDetailActivity.this, TransferDetailActivity.class);
                // Picks the chain type the same way as initData: coinbase id for main-chain coins,
                // block id for tokens.
                if ("0".equals(mMoneyTableSub.getBlockid())) {
                    if (Constant.ETH.equals(mMoneyTableSub.getCoinbase_id())) {
                        intent.putExtra("mainType", Constant.ETH);
                    } else if (Constant.BTC.equals(mMoneyTableSub.getCoinbase_id())) {
                        intent.putExtra("mainType", Constant.BTC);
                    }
                } else {
                    if (Constant.ETH.equals(mMoneyTableSub.getBlockid())) {
                        intent.putExtra("mainType", Constant.ETH);
                    } else if (Constant.BTC.equals(mMoneyTableSub.getBlockid())) {
                        intent.putExtra("mainType", Constant.BTC);
                    }
                }
                // The position refers to the filtered, shown list, so the record passed on is the
                // one the user tapped.
                intent.putExtra("TransRecordBean", mTransRecordList.get(position));
                startActivity(intent);
            }
        });

        DialogCallback<BaseResponse<List<TransRecordBean>>> callback = new DialogCallback<BaseResponse<List<TransRecordBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TransRecordBean>> listBaseResponse, Call call, Response response) {
                try {
                    if (listBaseResponse.status == 200) {
                        // Page 1 replaces everything: both lists are emptied and the no-more-data
                        // flag is reset before the new records go in.
                        if (index == 1) {
                            mTransRecordList.clear();
                            mTransRecordCopyList.clear();
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.setNoMoreData(false);
                        }

                        mTransRecordList.addAll(listBaseResponse.data);

                        // The filter runs over the whole shown list, not only the new page. For
                        // example, a page with directions 1, 2, 2 under "transfer" leaves just the
                        // two "2" records.
                        if ("transfer".equals(mFliterType)) {
                            Iterator<TransRecordBean> iterator = mTransRecordList.iterator();
                            while (iterator.hasNext()) {
                                TransRecordBean transRecordBean = iterator.next();
                                if (transRecordBean != null && "1".equals(transRecordBean.getDirection())) {
                                    iterator.remove();
                                }
                            }
                        } else if ("receive".equals(mFliterType)) {
                            Iterator<TransRecordBean> iterator = mTransRecordList.iterator();
                            while (iterator.hasNext()) {
                                TransRecordBean transRecordBean = iterator.next();
                                if (transRecordBean != null && "2".equals(transRecordBean.getDirection())) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The copy always takes the raw page, so switching filters later can
                        // restore the records removed above.
                        mTransRecordCopyList.addAll(listBaseResponse.data);
                        mTransRecordAdapter.notifyDataSetChanged();

                        // A page shorter than 15 records is taken as the last one. For example, 12
                        // records stop further loading, while 15 records leave loading open.
                        if (listBaseResponse.data.size() < 15) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        if (mTransRecordList.size() == 0) {
                            mLlNoRecord.setVisibility(View.VISIBLE);
                        } else {
                            mLlNoRecord.setVisibility(View.GONE);
                        }
                        // Advances only after a successful page, so the next request asks for the
                        // following page.
                        index++;
                    } else {
                        // Page 1 failures end the refresh gesture; later pages end the load-more
                        // gesture, both marked as failed.
                        if (index != 1) {
                            mSmartRefreshLayout.finishLoadMore(false);
                        } else {
                            mSmartRefreshLayout.finishRefresh(false);
                        }
                        if (!TextUtils.isEmpty(listBaseResponse.message)) {
                            showToast(listBaseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<List<TransRecordBean>> listBaseResponse, Exception e) {
                super.onAfter(listBaseResponse, e);
                // Ends the refresh animation after every reply, success or failure.
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error ends the running gesture as failed. It shows the empty view only
                // when nothing is loaded, so records already shown stay visible.
                if (index != 1) {
                    mSmartRefreshLayout.finishLoadMore(false);
                } else {
                    mSmartRefreshLayout.finishRefresh(false);
                }
                if (mTransRecordList.size() == 0) {
                    mLlNoRecord.setVisibility(View.VISIBLE);
                }
            }
        };
        // With no coin passed in, the request is sent without any parameters.
        HttpParams params = new HttpParams();
        if (mMoneyTableSub != null) {
            params.put("address", mMoneyTableSub.getAddress());
            params.put("contract", mMoneyTableSub.getContract_address());
            // Main ETH and tokens on ETH both use the ETH type. Main BTC uses the BTC type, but
            // tokens on BTC are listed with the USDT type.
            if ("0".equals(mMoneyTableSub.getBlockid())) {
                if (Constant.ETH.equals(mMoneyTableSub.getCoinbase_id())) {
                    params.put("type", Constant.ETH_SHORT_NAME);
                } else if (Constant.BTC.equals(mMoneyTableSub.getCoinbase_id())) {
                    params.put("type", Constant.BTC_SHORT_NAME);
                }
            } else {
                if (Constant.ETH.equals(mMoneyTableSub.getBlockid())) {
                    params.put("type", Constant.ETH_SHORT_NAME);
                } else if (Constant.BTC.equals(mMoneyTableSub.getBlockid())) {
                    params.put("type", Constant.USDT_SHORT_NAME);
                }
            }
        }
        WalletRequest.getInstance().getTransList(this, params, callback);
    }

    private void showFilterDialog() {
        Bundle bundle = new Bundle();
        WalletDetailFilterDialog walletDetailFilterDialog = new WalletDetailFilterDialog();
        // The current filter is handed to the dialog, so it can open with that choice.
        bundle.putString("fliter", mFliterType);
        walletDetailFilterDialog.setArguments(bundle);
        walletDetailFilterDialog.show(getFragmentManager(), "WalletDetailFilterDialog");
        walletDetailFilterDialog.setOnFliterListener(new WalletDetailFilterDialog.OnFliterListener() {
            @Override
            public void allListener() {
                // Shows every record again by copying the full copy list back into the shown list.
                mFliterType = "all";
                mTransRecordList.clear();
                mTransRecordList.addAll(mTransRecordCopyList);
                mTransRecordAdapter.notifyDataSetChanged();

            }

            @Override
            public void transferListener() {
                mFliterType = "transfer";

                if (mTransRecordList != null) {

                    mTransRecordList.clear();
                    mTransRecordList.addAll(mTransRecordCopyList);
                    // Rebuilds from the unfiltered copy before removing records, so switching from
                    // "receive" to "transfer" does not start from an already-filtered list.
                    Iterator<TransRecordBean> iterator = mTransRecordList.iterator();
                    while (iterator.hasNext()) {
                        TransRecordBean transRecordBean = iterator.next();
                        if (transRecordBean != null && "1".equals(transRecordBean.getDirection())) {
                            iterator.remove();
                        }
                    }
                    mTransRecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void receiveListener() {
                mFliterType = "receive";

                if (mTransRecordList != null) {
                    mTransRecordList.clear();
                    mTransRecordList.addAll(mTransRecordCopyList);
                    // Same rebuild as for "transfer", but this mode drops records whose direction
                    // is "2".
                    Iterator<TransRecordBean> iterator = mTransRecordList.iterator();
                    while (iterator.hasNext()) {
                        TransRecordBean transRecordBean = iterator.next();
                        if (transRecordBean != null && "2".equals(transRecordBean.getDirection())) {
                            iterator.remove();
                        }
                    }
                    mTransRecordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getMoneyLeft() {
        // Updates the amount and value labels and keeps the coin's decimal count, only when the
        // response carries a spec. Any other response leaves them as they are.
        DialogCallback<BaseResponse<ChainBalanceModle.ExpandBean>> callback = new DialogCallback<BaseResponse<ChainBalanceModle.ExpandBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<ChainBalanceModle.ExpandBean> leftMoneyBaseResponse, Call call, Response response) {
                try {
                    if (leftMoneyBaseResponse != null && leftMoneyBaseResponse.status == 200 && leftMoneyBaseResponse.data != null && leftMoneyBaseResponse.data.getSpec() != null) {
                        ChainBalanceModle.ExpandBean chainBalanceBean = leftMoneyBaseResponse.data;
                        mTvMoney.setText(chainBalanceBean.getSpec().getAmount());
                        mTvRelateMoney.setText("≈" + mUnitSign + chainBalanceBean.getSpec().getAmount_price_view());
                        // The stored decimal count is read only by the transfer button, and only
                        // when the shown list is empty.
                        mDecimal = String.valueOf(chainBalanceBean.getSpec().getDecimal());
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        if (mMoneyTableSub != null) {
            params.put("address", mMoneyTableSub.getAddress());
            params.put("contact_address", mMoneyTableSub.getContract_address());
            // ETH-side coins, main or token, use the ETH type; every other coin sends its own
            // short name.
            if (Constant.ETH.equals(mMoneyTableSub.getCoinbase_id()) || Constant.ETH.equals(mMoneyTableSub.getBlockid())) {
                params.put("type", Constant.ETH_SHORT_NAME);
            } else {
                params.put("type", mMoneyTableSub.getCoin_short_name());
            }
        }

        WalletRequest.getInstance().getMoneyLeft(WalletDetailActivity.this, params, callback);

    }

    private void getBtcSend(String url) {
        DialogCallback<BaseResponse<ArrayList<ReadyBtcSendBean>>> callback = new DialogCallback<BaseResponse<ArrayList<ReadyBtcSendBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ReadyBtcSendBean>> arrayListBaseResponse, Call call, Response response) {
                try {
                    // Only a successful send-data reply leads on to the fee request. A failed
                    // reply just shows its message, so the fee stays null.
                    if (arrayListBaseResponse.status == 200) {
                        mReadyBtcSendList = arrayListBaseResponse.data;
                        // Main-chain BTC asks for the btc fee and tokens on BTC ask for the omni
                        // fee, matching the send URL chosen in initData.
                        if ("0".equals(mMoneyTableSub.getBlockid())) {
                            getBtcEthFee("wallet/btc/fee");
                        } else {
                            getBtcEthFee("wallet/omni/fee");
                        }
                    } else {
                        if (!TextUtils.isEmpty(arrayListBaseResponse.message)) {
                            showToast(arrayListBaseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // Sends the method name and the coin's address; the URL passed in decides the btc or omni
        // endpoint.
        httpParams.put("method", "getTransactionCount");
        httpParams.put("address", mMoneyTableSub.getAddress());
        WalletRequest.getInstance().startSendAndSentBtc(this, httpParams, callback, url);
    }

    private void getBtcEthFee(String url) {
        DialogCallback<BaseResponse<GetEthFeeBean>> callback = new DialogCallback<BaseResponse<GetEthFeeBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<GetEthFeeBean> getEthFeeBeanBaseResponse, Call call, Response response) {
                try {
                    if (getEthFeeBeanBaseResponse.status == 200) {
                        mGetEthFeeBean = getEthFeeBeanBaseResponse.data;
                    } else {
                        if (!TextUtils.isEmpty(getEthFeeBeanBaseResponse.message)) {
                            showToast(getEthFeeBeanBaseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // No parameters are sent; the URL alone chooses the btc, omni or eth fee endpoint.
        WalletRequest.getInstance().getEthBtcFee(this, null, url, callback);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Every clickable view in initView shares this listener and is told apart here by its
            // id.
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_copy:
                    // Copies the address shown in the header, trimmed of surrounding spaces.
                    StringUtils.copy(WalletDetailActivity.this, mTvCopy.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_receive:
                    Intent toReceiveMoney = new Intent(WalletDetailActivity.this, ReceiveMoneyActivity.class);
                    toReceiveMoney.putExtra("from", "WalletDetailActivity");
                    toReceiveMoney.putExtra("mMoneyTableSub", mMoneyTableSub);
                    startActivity(toReceiveMoney);
                    break;
                case R.id.ll_transfer:
                    Intent toTransferIntent = new Intent(WalletDetailActivity.this, TransferActivity.class);
                    // The fee and send-data extras are whatever the prep requests have stored so
                    // far. They are null if those requests have not finished or have failed.
                    toTransferIntent.putExtra("getEthFeeBean", mGetEthFeeBean);
                    toTransferIntent.putExtra("readyBtcSendList", mReadyBtcSendList);
                    toTransferIntent.putExtra("mMoneyTableSub", mMoneyTableSub);
                    // The decimal count is read from the first shown record, or, when the shown
                    // list is empty, from the balance reply.
                    if (mTransRecordList != null && mTransRecordList.size() > 0 && mTransRecordList.get(0) != null) {
                        toTransferIntent.putExtra("decimal", mTransRecordList.get(0).getDecimal());
                    } else if (!TextUtils.isEmpty(mDecimal)) {
                        toTransferIntent.putExtra("decimal", mDecimal);
                    }
                    startActivity(toTransferIntent);
                    break;
                case R.id.rl_filter:
                    showFilterDialog();
                    break;
            }
        }
    };

    /**
     * On a RefreshWalletDetailEvent, reloads the balance and restarts the list from page 1 through
     * the refresh listener, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshWalletDetailEvent refreshWalletDetailEvent) {
        getMoneyLeft();
        mSmartRefreshLayout.autoRefresh();
    }
}
