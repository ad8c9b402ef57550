/*
 * Imports an Ethereum wallet from keystore text and a password typed by the user. The import
 * button shows a progress dialog and decodes the keystore on a new thread. That thread stores the
 * result in mHlWallet and posts message 1 (decoded) or 2 (null result) to mHandler on the main
 * thread. On message 1 the handler skips the import if a stored ETH wallet already has the same
 * address; otherwise it reports the address to the server, writes a wallet row and its coin rows
 * to the local database, and posts refresh events. The progress dialog is dismissed on every
 * outcome.
 */
package com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.bean.ImportWalletBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshManageWalletEvent;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.business.wallet.manager.InitWalletManager;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.NetworkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过keystore导入
 */
public class ImportWalleKeyStoreFragment extends BaseFragment {
    private View mView;
    /**
     * Shows the keystore prompt, which initData fills in with the chain name.
     */
    private TextView mTvWalletPriKey;
    private EditText mEtInputWords;
    private EditText mEtPassword;
    private Dialog mDialog;
    /**
     * Comes from the arguments; its block id decides the prompt text and which rows
     * insertWalletMoneyTable adds.
     */
    private ImportWalletBean mImportWalletBean;
    /**
     * Written by the worker thread before it posts its message, and read by the handler
     * afterwards.
     */
    private HLWallet mHlWallet;
    private NetworkDialog mNetworkDialog;
    /**
     * Reset to true on every success message and cleared when a duplicate address is found.
     */
    private boolean isNeedImport = true;
    private boolean mDestroyed = false;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(context, R.layout.fragment_import_wallet_keystore, null);
        return mView;
    }

    @Override
    protected void initData() {
        mNetworkDialog = new NetworkDialog(context);
        mTvWalletPriKey = mView.findViewById(R.id.tv_wallet_key_store);
        mEtInputWords = mView.findViewById(R.id.et_input_words);
        LinearLayout llAskIntroduction = mView.findViewById(R.id.ll_ask);
        mEtPassword = mView.findViewById(R.id.et_password);
        Button btRightImport = mView.findViewById(R.id.bt_right_import);
        llAskIntroduction.setOnClickListener(mOnClickFastListener);
        btRightImport.setOnClickListener(mOnClickFastListener);
        if (getArguments() != null) {
            mImportWalletBean = (ImportWalletBean) getArguments().getSerializable("importWalletBean");
            if (mImportWalletBean != null) {
                // Only the ETH and BTC block ids fill in the prompt; any other id leaves the
                // layout's own text.
                if (Constant.ETH.equals(mImportWalletBean.getBlockid())) {
                    mTvWalletPriKey.setText(String.format(context.getString(R.string.wallet_input_no_sure_key_store), "ETH"));
                } else if (Constant.BTC.equals(mImportWalletBean.getBlockid())) {
                    mTvWalletPriKey.setText(String.format(context.getString(R.string.wallet_input_no_sure_key_store), "BTC"));
                }
            }
        }
    }

    /**
     * 通过接口将以太坊钱包导入
     */
    private void importWallet(HLWallet hlWallet) {
        // This callback shows progress while the request runs, and its result only produces a
        // toast without touching the local database.
        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(context, true) {

            @Override
            public void onAfter(BaseResponse<Object> o, Exception e) {
                super.onAfter(o, e);
            }

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    // A status of 200 means success; any other status shows the server message,
                    // and nothing is shown if that message is empty.
                    if (response.status == 200) {
                        showToast(getResources().getString(R.string.wallet_import_wallet_success));
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // The body is a one-element list of maps, serialized by Gson into the batch_address field.
        // The map holds the address, type 2 and the eth chain; with a null wallet the address key
        // is left out.
        Map<String, String> map = new HashMap<>();
        if (hlWallet != null) {
            map.put("address", hlWallet.getAddress());
        }
        map.put("type", "2");
        map.put("block_chains", "eth");
        List<Map<String, String>> importMap = new ArrayList<>();
        importMap.add(map);
        HttpParams params = new HttpParams();
        params.put("batch_address", GsonConvertUtil.toJson(importMap));
        // The cast requires the host to be a BaseAcyivity; any other host throws
        // ClassCastException here.
        WalletRequest.getInstance().importWallet((BaseAcyivity) context, params, dialogCallback);
    }

    /**
     * Built with no looper argument, this handler runs messages on the thread that creates the
     * fragment, so the UI and database work below stays off the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDestroyed) {
                return;
            }
            if (msg.what == 1) {
                isNeedImport = true;
                // The decoded address is compared with every stored ETH wallet, and the scan stops
                // at the first match.
                List<WalletTableBean> walletTables = DbWalletUtils.getWalletTable(context, Constant.ETH);
                for (int i = 0; i < walletTables.size(); i++) {
                    if (mHlWallet.getAddress() != null && mHlWallet.getAddress().equals(walletTables.get(i).getAddress())) {
                        if (mNetworkDialog != null) {
                            mNetworkDialog.dismiss();
                        }
                        showToast(context.getResources().getString(R.string.wallet_have_wallet_no_import));
                        isNeedImport = false;
                        break;
                    }
                }
                // The server request is only started here and completes later, while the database
                // rows are written right away on this thread.
                if (isNeedImport) {
                    importWallet(mHlWallet);
                    insertWalletMoneyTable(mHlWallet);
                }
            } else if (msg.what == 2) {
                if (mNetworkDialog != null) {
                    mNetworkDialog.dismiss();
                }
                showToast(context.getResources().getString(R.string.wallet_please_input_right_keystore));
            }
        }
    };

    /**
     * 将钱包和币添加数据库
     */
    private void insertWalletMoneyTable(HLWallet hlWallet) {
        ArrayList<WalletTableBean> walletTables = new ArrayList<>();
        WalletTableBean walletTable = new WalletTableBean();
        walletTable.setAddress(hlWallet.getAddress());
        // Only an ETH import sets the block id and the default wallet name; for other block ids
        // the row is stored without them.
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())) {
            walletTable.setBlockid(Constant.ETH);
            walletTable.setWallet_name(context.getResources().getString(R.string.wallet_import_eth_wallet));
        }
        walletTable.setType("1");
        // The wallet content is the mnemonic saved in preferences under the current app user id.
        walletTable.setContent(SPUtils.getMnemonic(context, App.getInstance().getId()));
        walletTable.setCreate_type("1");
        walletTables.add(walletTable);
        // The table is created with this first row if it does not exist yet, and appended to
        // otherwise; the coin table below follows the same rule.
        if (!DbWalletUtils.isNameExit(context, "walletTable")) {
            DbWalletUtils.createWalletTable(walletTables, context);
        } else {
            DbWalletUtils.insertWalletTable(walletTables, context);
        }
        ArrayList<MoneyTableBean> moneyTables = new ArrayList<>();
        MoneyTableBean ethTable = new MoneyTableBean();
        MoneyTableBean bdtTable = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(context));
        // wallet_id is the row id of the wallet inserted above, found by its address. Both coin
        // rows get the same id.
        ethTable.setWallet_id(DbWalletUtils.getWalletId(context, hlWallet.getAddress()));
        // The ETH coin row keeps block id 0, while the BDT row gets the ETH block id and the
        // contract address.
        ethTable.setBlockid("0");
        ethTable.setCoin_number(0.00);
        ethTable.setCoin_balance(0.00);
        ethTable.setIs_show("1");
        bdtTable.setWallet_id(DbWalletUtils.getWalletId(context, hlWallet.getAddress()));
        bdtTable.setCoin_number(0.00);
        bdtTable.setCoin_balance(0.00);
        bdtTable.setIs_show("1");
        // Both coin rows are added only for ETH; for any other block id the list passed on below
        // is empty.
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())) {
            ethTable.setCoin_logo(Constant.ETH_COIN_LOGO);
            ethTable.setCoin_name(Constant.ETH_NAME);
            ethTable.setCoin_short_name(Constant.ETH_SHORT_NAME);
            ethTable.setCoinbase_id(Constant.ETH);
            bdtTable.setBlockid(Constant.ETH);
            bdtTable.setCoin_logo(Constant.BDT_COIN_LOGO);
            bdtTable.setCoin_name(Constant.BDT_NAME);
            bdtTable.setCoin_short_name(Constant.BDT_SHORT_NAME);
            bdtTable.setCoinbase_id(Constant.BDT);
            bdtTable.setContract_address(Constant.BDT_CONTRACT_ADDRESS);
            moneyTables.add(ethTable);
            moneyTables.add(bdtTable);
        }
        if (!DbWalletUtils.isNameExit(context, "moneyTable")) {
            DbWalletUtils.createMoneyTable(moneyTables, context);
        } else {
            DbWalletUtils.insertMoneyTable(context, moneyTables);
        }
        // Dismissed here after the writes, because the handler leaves the dialog open on the
        // success path.
        if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
            mNetworkDialog.dismiss();
        }
        //刷新钱包首页
        EventBus.getDefault().post(new RefreshWalletEvent("import"));
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())) {
            // The manage-wallet refresh carries the same wallet_id as above.
            EventBus.getDefault().post(new RefreshManageWalletEvent(mHlWallet, Constant.ETH, DbWalletUtils.getWalletId(context, hlWallet.getAddress())));
        }
    }

    /**
     * Shared by the ask link, the import button and the close icon of the keystore dialog.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            switch (view.getId()) {
                case R.id.ll_ask:
                    showKeyStoreDetailDialog();
                    break;
                case R.id.bt_right_import:
                    // Import proceeds when the keystore field has non-blank text.
                    if (!TextUtils.isEmpty(mEtInputWords.getText().toString().trim())) {
                        // Skipping show when the dialog is already visible keeps a second tap from
                        // showing it again.
                        if (mNetworkDialog != null && !mNetworkDialog.isShowing()) {
                            mNetworkDialog.show();
                        }
                        ThreadUtils.newThread(new Runnable() {
                            @Override
                            public void run() {
                                // Decoding runs off the main thread, and the text fields are read
                                // here on the worker thread; the result reaches the UI only
                                // through mHandler.
                                mHlWallet = InitWalletManager.shared().importKeystoreViaWeb3j(context,
                                        mEtInputWords.getText().toString().trim(),
                                        mEtPassword.getText().toString().trim(), App.getInstance().getId());
                                Message message = new Message();
                                if (mHlWallet != null) {
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                } else {
                                    message.what = 2;
                                    mHandler.sendMessage(message);
                                }
                            }
                        });
                    } else {
                        // With blank input no thread starts, the dialog is dismissed and a toast
                        // explains why.
                        if (mNetworkDialog != null) {
                            mNetworkDialog.dismiss();
                        }
                        showToast(context.getResources().getString(R.string.wallet_keystore_can_not_empty));
                    }
                    break;
                case R.id.iv_dismiss:
                    // mDialog is set before this icon gets its listener, so it holds the keystore
                    // dialog that contains the icon.
                    mDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * keystore说明
     */
    private void showKeyStoreDetailDialog() {
        // Each call builds a new dialog and replaces mDialog.
        View view = View.inflate(context, R.layout.keystore_detail_dialog, null);
        mDialog = CustomDialog.showDialog(context, view, false);
        ImageView ivDisMiss = view.findViewById(R.id.iv_dismiss);
        ivDisMiss.setOnClickListener(mOnClickFastListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages and ignores later ones so no branch can run after destruction.
        mDestroyed = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
