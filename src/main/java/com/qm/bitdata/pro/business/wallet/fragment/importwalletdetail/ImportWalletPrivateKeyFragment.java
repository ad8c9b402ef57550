/*
 * Imports a BTC or ETH wallet from a private key typed by the user, with the chain picked by the
 * ImportWalletBean passed in the fragment arguments. A click on the import button checks for empty
 * input, shows a progress dialog and runs the import on a new thread. The chain-specific import
 * derives the address through InitWalletManager and compares it with that chain's local wallet
 * rows. A duplicate or rejected key is reported to mHandler as a numeric code. Otherwise the
 * address is sent to the server, wallet and asset rows are written locally, and refresh events are
 * posted. The import methods store their results in mAddress, mHlWallet and isNeedImport, and
 * insertWalletMoneyTable reads these fields later.
 */
package com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.qm.bitdata.pro.view.NetworkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ImportWalletPrivateKeyFragment extends BaseFragment{
    private View mView;
    private EditText mEtInputWords;
    private TextView mTvWalletPriKey;
    private ImportWalletBean mImportWalletBean;
    private HLWallet mHlWallet;
    private String mAddress;
    /**
     * Reset to true at the start of each import and set false only just before returning on a
     * duplicate address.
     */
    private boolean isNeedImport = true;//是否需要导入钱包
    private NetworkDialog mNetworkDialog;
    /**
     * Receives result codes sent from the import thread: 1 means the wallet already exists
     * locally, 2 means a bad BTC key and 3 means a bad ETH key. Any message dismisses the dialog
     * first. A successful import never sends a message; insertWalletMoneyTable dismisses the
     * dialog on that path instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
                mNetworkDialog.dismiss();
            }
            if (msg.what == 1) {
                showToast(context.getResources().getString(R.string.wallet_have_wallet_no_import));
            }else if (msg.what == 2){
                showToast(String.format(context.getResources().getString(R.string.wallet_please_input_right_private_key), Constant.BTC_SHORT_NAME));
            }else if (msg.what == 3){
                showToast(String.format(context.getResources().getString(R.string.wallet_please_input_right_private_key), Constant.ETH_SHORT_NAME));
            }
        }
    };
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied from a
        // container.
        mView = View.inflate(context,R.layout.fragment_import_wallet_private_key,null);
        return mView;
    }

    @Override
    protected void initData() {
        // Created before any click can happen, so the click handler only needs its null check as a
        // guard.
        mNetworkDialog = new NetworkDialog(context);
        mTvWalletPriKey = (TextView)mView.findViewById(R.id.tv_wallet_private_key);
        mEtInputWords = (EditText)mView.findViewById(R.id.et_input_words);
        Button button = (Button)mView.findViewById(R.id.bt_right_import);
        button.setOnClickListener(mOnClickFastListener);

        // The bean arrives under the key "importWalletBean". The hint text is formatted with the
        // chain's short name, and any other blockid leaves the hint as it is in the layout.
        if (getArguments() != null){
            mImportWalletBean = (ImportWalletBean) getArguments().getSerializable("importWalletBean");
            if (mImportWalletBean != null){
                if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
                    String eth = String.format(context.getString(R.string.wallet_input_no_sure_private_key),Constant.ETH_SHORT_NAME);
                    mTvWalletPriKey.setText(eth);
                }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
                    String btc_usdt = String.format(context.getString(R.string.wallet_input_no_sure_private_key),Constant.BTC_SHORT_NAME);
                    mTvWalletPriKey.setText(btc_usdt);
                }
            }
        }
    }
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener(){
        @Override
        public void onFastClick(View v) {
            if (v.getId() == R.id.bt_right_import){
                // Trimmed input is checked, so a key of only spaces counts as empty and no dialog
                // is shown.
                if (TextUtils.isEmpty(mEtInputWords.getText().toString().trim())){
                    showToast(context.getResources().getString(R.string.wallet_private_key_can_not_empty));
                    return;
                }
                // Without a bean the click does nothing further, because the import needs the
                // blockid to choose a chain.
                if (mImportWalletBean != null){
                    if (mNetworkDialog != null && !mNetworkDialog.isShowing()) {
                        mNetworkDialog.show();
                    }
                    // Key derivation and the database work run here off the UI thread. A blockid
                    // that is neither BTC nor ETH starts the thread but imports nothing.
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
                                importBtcWallet();
                            }else if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
                                importEthWallet();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Derives the address from the trimmed key and the current user id. A null address means the
     * key was rejected and sends code 2. Otherwise the address is compared with every local BTC
     * wallet row: the first match sends code 1 and stops, and no match leads to the server import
     * followed by the local insert.
     */
    private void importBtcWallet(){
        Message message = new Message();
        isNeedImport = true;
        mAddress = InitWalletManager.shared().importFromPrivateKey(context,mEtInputWords.getText().toString().trim(), App.getInstance().getId());
        List<WalletTableBean> walletTableBeans = DbWalletUtils.getWalletTable(context,Constant.BTC);
        if (mAddress != null){
            for (int i = 0; i < walletTableBeans.size(); i++) {
                if (mAddress.equals(walletTableBeans.get(i).getAddress())){
                    isNeedImport = false;
                    message.what = 1;
                    mHandler.sendMessage(message);
                    return;
                }
            }
            // Always true at this point, since the only path that clears the flag returns from
            // inside the loop.
            if (isNeedImport){
                importWallet(mAddress);
                insertWalletMoneyTable(mAddress);
            }
        }else {
            message.what = 2;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Same flow as the BTC import, but with codes 1 and 3 and an HLWallet result, which is kept in
     * mHlWallet for the ETH refresh event.
     */
    private void importEthWallet(){
        Message message = new Message();
        isNeedImport = true;
        String pri = "";
        // Normalizes the key to carry a "0x" prefix: "abc123" becomes "0xabc123", while "0xabc123"
        // is left unchanged.
        if (mEtInputWords.getText().toString().trim().startsWith("0x")){
            pri = mEtInputWords.getText().toString().trim();
        }else {
            pri = "0x"+mEtInputWords.getText().toString().trim();
        }

        // The password's hash is read from SPUtils under WALLET_PASSWORD plus the user id, with "" when
        // nothing is stored.
        mHlWallet = InitWalletManager.shared().importPrivateKey(context,pri,(String) SPUtils.get(context,Constant.WALLET_PASSWORD+App.getInstance().getId(),""), App.getInstance().getId());
        if (mHlWallet != null){
            List<WalletTableBean> walletTableBeans = DbWalletUtils.getWalletTable(context,Constant.ETH);
            for (int i = 0; i < walletTableBeans.size(); i++) {
                // When the wallet's address is null, no row matches, so the flow goes on to
                // import.
                if (mHlWallet.getAddress() != null && mHlWallet.getAddress().equals(walletTableBeans.get(i).getAddress())){
                    isNeedImport = false;
                    message.what = 1;
                    mHandler.sendMessage(message);
                    return;
                }
            }
            if (isNeedImport){
                importWallet(mHlWallet.getAddress());
                insertWalletMoneyTable(mHlWallet.getAddress());
            }
        }else {
            message.what = 3;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Registers one address with the server. The body is a one-element JSON array of a map holding
     * address, type "2" and the chain's short name as block_chains, sent as the batch_address
     * parameter. The caller writes the local tables right after this returns and does not wait for
     * this callback.
     */
    private void importWallet(String address){
        DialogCallback<BaseResponse<Object>> importWalletCallBack = new DialogCallback<BaseResponse<Object>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    // A success toast is shown only for status 200. Other statuses pass silently,
                    // and exceptions are only logged.
                    if (objectBaseResponse.status == 200){
                        showToast(getResources().getString(R.string.wallet_import_wallet_success));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<Object> objectBaseResponse, Exception e) {
                super.onAfter(objectBaseResponse, e);
            }
        };

        Map<String,String> params = new HashMap<>();
        params.put("address",address);
        params.put("type","2");
        ArrayList<Map<String,String>> list = new ArrayList<>();
        // For a blockid other than BTC or ETH, block_chains is left out of the map.
        if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            params.put("block_chains",Constant.BTC_SHORT_NAME);
        }else if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            params.put("block_chains",Constant.ETH_SHORT_NAME);
        }
        list.add(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("batch_address", GsonConvertUtil.toJson(list));
        // The hosting activity must be a BaseAcyivity, or this cast throws a ClassCastException.
        WalletRequest.getInstance().importWallet((BaseAcyivity) context,httpParams, importWalletCallBack);
    }

    //导入完成，获取到收款地址，创建对应的钱包、资产表
    private void insertWalletMoneyTable(String address){
        // Builds one wallet row for the address, with type and create_type both "1" and content
        // taken from the mnemonic stored for the current user. The wallet name is the localized
        // import name for the chain.
        ArrayList<WalletTableBean> walletTableBeans = new ArrayList<>();
        WalletTableBean walletTableBean = new WalletTableBean();
        walletTableBean.setAddress(address);
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            walletTableBean.setBlockid(Constant.ETH);
            walletTableBean.setWallet_name(context.getResources().getString(R.string.wallet_import_eth_wallet));
        }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            walletTableBean.setBlockid(Constant.BTC);
            walletTableBean.setWallet_name(context.getResources().getString(R.string.wallet_import_btc_usdt_wallet));
        }
        walletTableBean.setType("1");
        walletTableBean.setContent(SPUtils.getMnemonic(context,App.getInstance().getId()));
        walletTableBean.setCreate_type("1");
        walletTableBeans.add(walletTableBean);
        // The table is created with this first row when it does not exist yet. Otherwise the row
        // is appended.
        if (!DbWalletUtils.isNameExit(context,"walletTable")){
            DbWalletUtils.createWalletTable(walletTableBeans,context);
        }else {
            DbWalletUtils.insertWalletTable(walletTableBeans,context);
        }
        //创建资产表
        ArrayList<MoneyTableBean> moneyTableBeans = new ArrayList<>();
        // Two asset rows are written per wallet. The first is the chain's own coin (ETH or BTC)
        // and the second is a token on it: BDT with its contract address on ETH, and USDT on BTC.
        // Both start with zero number and balance and are marked shown.
        MoneyTableBean moneyTableBean1 = new MoneyTableBean();
        MoneyTableBean moneyTableBean2 = new MoneyTableBean();
        // Logs the last row id for diagnostics only; nothing reads this value.
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)"+DbWalletUtils.getLastId(context));
        // The wallet row is written above before this, so its row id, found by the address, is
        // used as wallet_id. The money-table block must stay after the wallet insert.
        moneyTableBean1.setWallet_id(DbWalletUtils.getWalletId(context, address));
        // The native coin row uses blockid "0", while the token row gets the chain's blockid
        // below.
        moneyTableBean1.setBlockid("0");
        moneyTableBean1.setCoin_number(0.0);
        moneyTableBean1.setCoin_balance(0.0);
        moneyTableBean1.setIs_show("1");
        // Same id as above, so both asset rows point at the same wallet.
        moneyTableBean2.setWallet_id(DbWalletUtils.getWalletId(context, address));
        moneyTableBean2.setCoin_number(0.0);
        moneyTableBean2.setCoin_balance(0.0);
        moneyTableBean2.setIs_show("1");
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            moneyTableBean1.setCoin_logo(Constant.ETH_COIN_LOGO);
            moneyTableBean1.setCoin_name(Constant.ETH_NAME);
            moneyTableBean1.setCoin_short_name(Constant.ETH_SHORT_NAME);
            moneyTableBean1.setCoinbase_id(Constant.ETH);

            moneyTableBean2.setBlockid(Constant.ETH);
            moneyTableBean2.setCoin_logo(Constant.BDT_COIN_LOGO);
            moneyTableBean2.setCoin_name(Constant.BDT_NAME);
            moneyTableBean2.setCoin_short_name(Constant.BDT_SHORT_NAME);
            moneyTableBean2.setCoinbase_id(Constant.BDT);
            moneyTableBean2.setContract_address(Constant.BDT_CONTRACT_ADDRESS);

            moneyTableBeans.add(moneyTableBean1);
            moneyTableBeans.add(moneyTableBean2);
        }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            moneyTableBean1.setCoin_logo(Constant.BTC_COIN_LOGO);
            moneyTableBean1.setCoin_name(Constant.BTC_NAME);
            moneyTableBean1.setCoin_short_name(Constant.BTC_SHORT_NAME);
            moneyTableBean1.setCoinbase_id(Constant.BTC);

            moneyTableBean2.setBlockid(Constant.BTC);
            moneyTableBean2.setCoin_logo(Constant.USDT_COIN_LOGO);
            moneyTableBean2.setCoin_name(Constant.USDT_NAME);
            moneyTableBean2.setCoin_short_name(Constant.USDT_SHORT_NAME);
            moneyTableBean2.setCoinbase_id(Constant.USDT);

            moneyTableBeans.add(moneyTableBean1);
            moneyTableBeans.add(moneyTableBean2);
        }
        // Uses the same create-or-insert pattern as the wallet table, so the first import also
        // creates the asset table.
        if (!DbWalletUtils.isNameExit(context,"moneyTable")){
            DbWalletUtils.createMoneyTable(moneyTableBeans,context);
        }else {
            DbWalletUtils.insertMoneyTable(context,moneyTableBeans);
        }
        // This dismissal ends the dialog on the success path, since no handler message is sent
        // there.
        if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
            mNetworkDialog.dismiss();
        }
        // Events are posted only after both tables are written, so listeners reloading from the
        // database see the new rows. For ETH the event carries the HLWallet; for BTC it carries
        // the address string. Both pass the wallet's row id.
        EventBus.getDefault().post(new RefreshWalletEvent("import"));
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            EventBus.getDefault().post(new RefreshManageWalletEvent(mHlWallet,Constant.ETH,DbWalletUtils.getWalletId(context, address)));
        }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            EventBus.getDefault().post(new RefreshManageWalletEvent(mAddress,Constant.BTC,DbWalletUtils.getWalletId(context, address)));
        }
    }
}
