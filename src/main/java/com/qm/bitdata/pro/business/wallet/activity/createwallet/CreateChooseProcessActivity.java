/*
 * Creates BTC and/or ETH wallets for the current user from the password hash and mnemonic stored
 * in SPUtils, shows an animation while it works, then reports the new addresses to the server.
 * onCreate binds the views, and initData reads the "selectedList" extra: one entry starts
 * createEthWallet or createBtcWallet, and two entries create both on one worker thread. Each path
 * derives keys through InitWalletManager, writes a wallet row and then its coin rows through
 * DbWalletUtils, and finishes by calling createWallet. mBtcAddress and mHlWallet are set on the
 * worker thread and read later by createWallet and its callback to decide what to send and which
 * icons to show. The confirm button posts CreateChooseProcessBackEvent and closes the screen.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ChooseCreateWalletBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.event.CreateChooseProcessBackEvent;
import com.qm.bitdata.pro.business.wallet.manager.InitWalletManager;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.DeterministicKey;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen that runs wallet creation once per launch and stays open until the confirm button is
 * pressed, because its back-key handler does nothing.
 */
public class CreateChooseProcessActivity extends BaseAcyivity implements View.OnClickListener {

    private ImageView mIvProcess;
    private TextView mTvProcess;
    private Button mBtSure;
    /**
     * Icon for the first or only coin; it shows the shadowed image while work runs and the
     * unshadowed one after a 200 response.
     */
    private ImageView mIvOneOne;
    /**
     * Made visible only in the two-coin path, so its visibility later tells the callback that both
     * wallets were created.
     */
    private ImageView mIvOneTwo;
    /**
     * Stays null until a BTC key is derived, and remains null when generateBtcWallet returns null,
     * which keeps BTC out of both the request and the icon update.
     */
    private LegacyAddress mBtcAddress;
    /**
     * Stays null until generateWallet returns; its address feeds the ETH wallet row, the BDT coin
     * row and the request.
     */
    private HLWallet mHlWallet;
    private ChooseCreateWalletBean mChooseCreateWalletOneOne;
    private ChooseCreateWalletBean mChooseCreateWalletOneTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets images on the views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_choose_process);
        initView();
        initData();
    }

    /**
     * 物理按键返回
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Chooses the work from the size of "selectedList". For example, ["BTC"] shows the BTC icon
     * and calls createBtcWallet. A size of 0 or more than 2 only starts the animation, and no
     * wallet or request is made.
     */
    private void initData() {
        // The animated image stays until a 200 response replaces it with the success image.
        ImageLoader.displayLocalGif(this, R.mipmap.create_wallet_gif, mIvProcess);
        if (getIntent() != null) {
            ArrayList<String> selectedList = getIntent().getStringArrayListExtra("selectedList");
            if (selectedList != null) {
                // The loop runs once. If the single value matches neither Constant.ETH nor
                // Constant.BTC, nothing is created and createWallet is never called.
                if (selectedList.size() == 1) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (Constant.ETH.equals(selectedList.get(i))) {
                            mIvOneOne.setImageResource(R.mipmap.wallet_eth_shadow);
                            createEthWallet();
                        } else if (Constant.BTC.equals(selectedList.get(i))) {
                            mIvOneOne.setImageResource(R.mipmap.wallet_btc_shadow);
                            createBtcWallet();
                        }
                    }
                } else if (selectedList.size() == 2) {
                    mIvOneTwo.setVisibility(View.VISIBLE);
                    mIvOneOne.setImageResource(R.mipmap.wallet_btc_shadow);
                    mIvOneTwo.setImageResource(R.mipmap.wallet_eth_shadow);

                    // both wallets are created on one thread, then reported once
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            // The password's hash is read under WALLET_PASSWORD plus the user id,
                            // defaulting to an empty string. The mnemonic is read under the same
                            // id.
                            DeterministicKey btcKey = InitWalletManager.shared().generateBtcWallet(CreateChooseProcessActivity.this, (String) SPUtils.get(CreateChooseProcessActivity.this, Constant.WALLET_PASSWORD + App.getInstance().getId(), ""),
                                    SPUtils.getMnemonic(CreateChooseProcessActivity.this, App.getInstance().getId()), App.getInstance().getId());
                            // If no key is derived, the BTC and USDT rows are skipped, but the ETH
                            // wallet is still made and reported, so the request then carries only
                            // the ETH address.
                            if (btcKey != null) {
                                mBtcAddress = InitWalletManager.shared().getBtcAddress(btcKey);
                                // BTC must be written before USDT. Both look up the wallet row
                                // of the BTC address for their wallet_id, so USDT gets the id of
                                // the BTC row just inserted.
                                createBtcDbWallet(mBtcAddress);
                                createUsdtDbWallet(mBtcAddress);
                            }
                            // The same stored password hash and mnemonic are passed here as for
                            // BTC, so both wallets use one mnemonic value.
                            mHlWallet = InitWalletManager.shared().generateWallet(CreateChooseProcessActivity.this,
                                    (String) SPUtils.get(CreateChooseProcessActivity.this, Constant.WALLET_PASSWORD + App.getInstance().getId(), ""),
                                    SPUtils.getMnemonic(CreateChooseProcessActivity.this, App.getInstance().getId()), App.getInstance().getId());
                            // The ETH row goes in before BDT for the same reason.
                            createEthDbWallet(mHlWallet);
                            createBdtBdWallet(mHlWallet);
                            // Runs only after all wallet and coin rows are written, still on this
                            // worker thread.
                            createWallet();
                        }
                    });
                }
            }
        }
    }

    /**
     * Single-ETH path: derive the wallet, write its ETH row, then the BDT row that needs that
     * row's id, then report the address.
     */
    private void createEthWallet() {
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                mHlWallet = InitWalletManager.shared().generateWallet(CreateChooseProcessActivity.this,
                        (String) SPUtils.get(CreateChooseProcessActivity.this, Constant.WALLET_PASSWORD + App.getInstance().getId(), ""),
                        SPUtils.getMnemonic(CreateChooseProcessActivity.this, App.getInstance().getId()), App.getInstance().getId());
                createEthDbWallet(mHlWallet);
                createBdtBdWallet(mHlWallet);
                createWallet();
            }
        });

    }

    /**
     * Adds one BDT coin row under the ETH wallet. Its blockid is the ETH constant, whereas the
     * base-coin rows written by createEthDbWallet and createBtcDbWallet use "0".
     */
    private void createBdtBdWallet(HLWallet hlWallet) {
        ArrayList<MoneyTableBean> moneyTableses = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(this));
        // wallet_id is the row id of this user's wallet with the ETH address, so the owning wallet
        // row must have been inserted just before.
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(this, hlWallet.getAddress()));
        moneyTableBean.setBlockid(Constant.ETH);
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.BDT_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.BDT_NAME);
        moneyTableBean.setCoin_short_name(Constant.BDT_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.BDT);
        moneyTableses.add(moneyTableBean);
        // If isNameExit reports false for "moneyTable", all money rows are deleted and the table
        // is created holding this row. Otherwise the row is appended. The same pattern guards
        // every coin write in this class.
        if (!DbWalletUtils.isNameExit(this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(this);
            DbWalletUtils.createMoneyTable(moneyTableses, this);
        } else {
            DbWalletUtils.insertMoneyTable(this, moneyTableses);
        }
    }


    /**
     * Single-BTC path. When generateBtcWallet returns null, no rows are written, but createWallet
     * still runs and sends a batch with no BTC entry.
     */
    private void createBtcWallet() {
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                DeterministicKey btcKey = InitWalletManager.shared().generateBtcWallet(CreateChooseProcessActivity.this, (String) SPUtils.get(CreateChooseProcessActivity.this, Constant.WALLET_PASSWORD + App.getInstance().getId(), ""),
                        SPUtils.getMnemonic(CreateChooseProcessActivity.this, App.getInstance().getId()), App.getInstance().getId());
                if (btcKey != null) {
                    mBtcAddress = InitWalletManager.shared().getBtcAddress(btcKey);
                    createBtcDbWallet(mBtcAddress);
                    createUsdtDbWallet(mBtcAddress);
                }
                createWallet();
            }
        });
    }

    /**
     * Adds one USDT coin row. Its wallet_id comes from the row stored for the BTC address, and its
     * blockid is the BTC constant.
     */
    private void createUsdtDbWallet(LegacyAddress btcAddress) {
        ArrayList<MoneyTableBean> moneyTableses = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(this));
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(this, btcAddress.toString()));
        moneyTableBean.setBlockid(Constant.BTC);
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.USDT_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.USDT_NAME);
        moneyTableBean.setCoin_short_name(Constant.USDT_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.USDT);
        moneyTableses.add(moneyTableBean);
        if (!DbWalletUtils.isNameExit(this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(this);
            DbWalletUtils.createMoneyTable(moneyTableses, this);
        } else {
            DbWalletUtils.insertMoneyTable(this, moneyTableses);
        }
    }


    /**
     * Writes the BTC wallet row first and then its BTC coin row, because the coin row's wallet_id
     * is looked up by this same address.
     */
    private void createBtcDbWallet(LegacyAddress btcKey) {
        ArrayList<WalletTableBean> walletTableBeans = new ArrayList<>();
        WalletTableBean walletTableBean = new WalletTableBean();
        walletTableBean.setAddress(btcKey.toString());
        walletTableBean.setBlockid(Constant.BTC);
        // One wallet row is named for BTC/USDT, and the USDT coin row attaches to this wallet.
        walletTableBean.setWallet_name(getResources().getString(R.string.wallet_create_btc_usdt_wallet));
        walletTableBean.setType("1");
        // The content column stores the mnemonic read under the current user id.
        walletTableBean.setContent(SPUtils.getMnemonic(this, App.getInstance().getId()));
        walletTableBean.setCreate_type("0");
        walletTableBeans.add(walletTableBean);
        // If "walletTable" is reported missing, wallet rows are cleared and the table is created
        // with this row. Otherwise the row is inserted alongside existing ones.
        if (!DbWalletUtils.isNameExit(this, "walletTable")) {
            DbWalletUtils.deleteAllWalletType(this);
            DbWalletUtils.createWalletTable(walletTableBeans, this);
        } else {
            DbWalletUtils.insertWalletTable(walletTableBeans, this);
        }

        ArrayList<MoneyTableBean> moneyTableses = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(this));
        // The wallet row inserted above is found by its address, so the coin row points at it.
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(this, btcKey.toString()));
        // Base-coin rows use blockid "0". The token rows written by createUsdtDbWallet and
        // createBdtBdWallet carry the chain constant instead.
        moneyTableBean.setBlockid("0");
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.BTC_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.BTC_NAME);
        moneyTableBean.setCoin_short_name(Constant.BTC_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.BTC);
        moneyTableses.add(moneyTableBean);
        if (!DbWalletUtils.isNameExit(this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(this);
            DbWalletUtils.createMoneyTable(moneyTableses, this);
        } else {
            DbWalletUtils.insertMoneyTable(this, moneyTableses);
        }
    }

    /**
     * ETH counterpart of createBtcDbWallet: it writes the wallet row for the ETH address, then an
     * ETH coin row that finds its wallet_id by that address.
     */
    private void createEthDbWallet(HLWallet walletAddress) {
        String ethAddress = walletAddress.getAddress();
        ArrayList<WalletTableBean> walletTableBeans = new ArrayList<>();
        WalletTableBean walletTableBean = new WalletTableBean();
        walletTableBean.setAddress(ethAddress);
        walletTableBean.setBlockid(Constant.ETH);
        walletTableBean.setWallet_name(getResources().getString(R.string.wallet_create_eth_wallet));
        walletTableBean.setType("1");
        walletTableBean.setContent(SPUtils.getMnemonic(this, App.getInstance().getId()));
        walletTableBean.setCreate_type("0");
        walletTableBeans.add(walletTableBean);
        if (!DbWalletUtils.isNameExit(this, "walletTable")) {
            DbWalletUtils.deleteAllWalletType(this);
            DbWalletUtils.createWalletTable(walletTableBeans, this);
        } else {
            DbWalletUtils.insertWalletTable(walletTableBeans, this);
        }

        ArrayList<MoneyTableBean> moneyTableses = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(this));
        // The address captured above is reused for the lookup, so the coin row attaches to the
        // wallet row just written.
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(this, ethAddress));
        moneyTableBean.setBlockid("0");
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.ETH_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.ETH_NAME);
        moneyTableBean.setCoin_short_name(Constant.ETH_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.ETH);
        moneyTableses.add(moneyTableBean);
        if (!DbWalletUtils.isNameExit(this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(this);
            DbWalletUtils.createMoneyTable(moneyTableses, this);
        } else {
            DbWalletUtils.insertMoneyTable(this, moneyTableses);
        }
    }

    /**
     * Builds one batch of the addresses created on this screen and posts it with
     * WalletRequest.importWallet. With both wallets, the list holds a BTC map followed by an ETH
     * map, each with type "1" and its chain short name.
     */
    public void createWallet() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> TResponse, Call call, Response response) {
                try {
                    // Only status 200 switches the screen to the finished state. Any other status
                    // shows the server message, if there is one, and still shows the confirm
                    // button so the screen can be left.
                    if (TResponse.status == 200) {
                        mBtSure.setVisibility(View.VISIBLE);
                        mTvProcess.setText(CreateChooseProcessActivity.this.getResources().getString(R.string.wallet_create_waite_success));
                        mIvProcess.setImageResource(R.mipmap.wallet_choose_create_success);
                        // Only the two-entry path makes this icon visible, so here both icons
                        // switch to their unshadowed BTC and ETH images.
                        if (mIvOneTwo.getVisibility() == View.VISIBLE) {
                            mIvOneOne.setImageResource(R.mipmap.wallet_btc_no_shadow);
                            mIvOneTwo.setImageResource(R.mipmap.wallet_eth_no_shadow);
                        } else {
                            // In a single-coin run only one field is set, so this picks the
                            // matching icon. The BTC check comes first.
                            if (mBtcAddress != null) {
                                mIvOneOne.setImageResource(R.mipmap.wallet_btc_no_shadow);
                            } else if (mHlWallet != null) {
                                mIvOneOne.setImageResource(R.mipmap.wallet_eth_no_shadow);
                            }
                        }
                    } else {
                        mBtSure.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(TResponse.message)) {
                            CreateChooseProcessActivity.this.showToast(TResponse.message);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while updating the views is logged, leaving the screen as it
                    // was.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Showing the button on failure gives the only way off this screen, since the back
                // key is ignored.
                super.onError(call, response, e);
                mBtSure.setVisibility(View.VISIBLE);
            }
        };
        ArrayList<Object> list = new ArrayList<>();
        // A BTC entry is added only when an address exists and its string is non-empty.
        if (mBtcAddress != null && !TextUtils.isEmpty(mBtcAddress.toString())) {
            Map<String, String> mapBtc = new HashMap<>();
            mapBtc.put("address", mBtcAddress.toString());
            mapBtc.put("type", "1");
            mapBtc.put("block_chains", Constant.BTC_SHORT_NAME);
            list.add(mapBtc);
        }
        if (mHlWallet != null) {
            Map<String, String> mapEth = new HashMap<>();
            mapEth.put("address", mHlWallet.getAddress());
            mapEth.put("type", "1");
            mapEth.put("block_chains", Constant.ETH_SHORT_NAME);
            list.add(mapEth);
        }
        HttpParams params = new HttpParams();
        // The whole list goes out as JSON in a single "batch_address" parameter. If neither
        // address is set, the empty list is still sent.
        params.put("batch_address", GsonConvertUtil.toJson(list));
        WalletRequest.getInstance().importWallet(context, params, callback);
    }

    @Override
    public void onClick(View v) {
        // The event is posted before finish, so subscribers learn the flow is over as this screen
        // closes.
        if (v.equals(mBtSure)) {
            EventBus.getDefault().post(new CreateChooseProcessBackEvent());
            finish();
        }
    }

    private void initView() {
        mIvProcess = (ImageView) findViewById(R.id.iv_process);
        mTvProcess = (TextView) findViewById(R.id.tv_process);
        mIvOneOne = (ImageView) findViewById(R.id.iv_one_one);
        mIvOneTwo = (ImageView) findViewById(R.id.iv_one_two);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        // The confirm button is the only view given a click listener, so onClick only has to
        // handle it.
        mBtSure.setOnClickListener(this);
    }
}
