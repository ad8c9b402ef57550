/*
 * Imports a wallet from a 12-word mnemonic typed by the user, for the BTC or ETH chain named by
 * the ImportWalletBean in the fragment arguments. A click on the import button checks the word
 * count on the main thread, shows a progress dialog and moves to a worker thread. There,
 * InitWalletManager turns the mnemonic into an address, which is compared with wallets of the same
 * chain already in the local database. A new address is reported to the server by importWallet and
 * stored by insertWalletMoneyTable as one wallet row and two coin rows, after which refresh events
 * are posted. Failures go back to the UI through mHandler, and the fields isNeedImport, mAddress
 * and mHlWallet carry state between these steps.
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

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.params.MainNetParams;
import org.greenrobot.eventbus.EventBus;

public class ImportWalletHelpWordFragment extends BaseFragment {
    private View mView;
    private ImportWalletBean mImportWalletBean;
    private boolean isNeedImport = true;
    private EditText mEtInputWords;
    private NetworkDialog mNetworkDialog;
    /**
     * Set only by importBtcWallet, and read again when the BTC refresh event is posted.
     */
    private String mAddress;
    /**
     * Set only by importEthWallet, and passed whole in the ETH refresh event.
     */
    private HLWallet mHlWallet;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment. Worker-thread import code sends here to close the dialog and show
     * toasts. Every message dismisses the progress dialog: what 1 means the address already exists
     * locally, and what 2 means the mnemonic gave no key or wallet.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mNetworkDialog!=null&&mNetworkDialog.isShowing()){
                mNetworkDialog.dismiss();
            }
            if (msg.what==1){
                showToast(context.getResources().getString(R.string.wallet_have_wallet_no_import));
            }else if (msg.what==2){
                showToast(context.getResources().getString(R.string.wallet_help_word_error));
            }
        }
    };


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(context, R.layout.fragment_import_wallet_help_word, null);
        return mView;
    }

    @Override
    protected void initData() {
        mNetworkDialog = new NetworkDialog(context);

        // Expects a serializable ImportWalletBean under "importWalletBean". Without it the button
        // still checks the input, but no import is started.
        if (getArguments()!=null){
            mImportWalletBean = (ImportWalletBean)getArguments().getSerializable("importWalletBean");
        }
        mEtInputWords = (EditText)mView.findViewById(R.id.et_input_words);
        Button btRightImport = (Button)mView.findViewById(R.id.bt_right_import);
        btRightImport.setOnClickListener(mOnClickFastListener);
    }

    /**
     * 快速点击一次
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View clickView) {
            if (clickView.getId() == R.id.bt_right_import) {
                //右上角 点击导入钱包
                if (TextUtils.isEmpty(mEtInputWords.getText().toString().trim())) {
                    //为空
                    showToast(context.getResources().getString(R.string.wallet_help_words_can_not_empty));
                } else {
                    // The input is trimmed before the check, so leading or trailing spaces never
                    // produce an empty first token.
                    if (!checkHelpWord(mEtInputWords.getText().toString().trim())) {
                        showToast(context.getResources().getString(R.string.wallet_help_word_error));
                    } else {
                        // With no ImportWalletBean, a valid mnemonic is silently ignored.
                        if (mImportWalletBean != null) {
                            if (mNetworkDialog!=null&&!mNetworkDialog.isShowing()){
                                mNetworkDialog.show();
                            }
                            // Key derivation, database access and the request are started off the
                            // main thread. Results come back through mHandler on failure, or
                            // through the dialog dismissal at the end of insertWalletMoneyTable on
                            // success.
                            ThreadUtils.newThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The block id picks the import path; any id other than BTC or
                                    // ETH runs neither method.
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
            }
        }
    };

    /**
     * 检测助记词 是否正确
     * @param words 助记词字符串
     * @return true:可以导入 false:助记词错误
     */
    private boolean checkHelpWord(String words){
        // Splits on runs of whitespace, so extra spaces between words add no empty tokens. Only the
        // count is checked, not the words themselves.
        String[] gapWords = words.split("\\s+");
        // For example, "w1  w2 ... w12" with double spaces splits into 12 tokens and passes, while
        // 11 or 13 words return false.
        if (gapWords.length==12){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Derives a BTC address from the mnemonic and, if it is new, reports and stores it. The
     * DeterministicKey's private key is wrapped in an ECKey and encoded as a legacy mainnet
     * address with bitcoinj. A null key is reported as a wrong mnemonic (what 2).
     */
    private void importBtcWallet(){
        // One Message per call. Each branch below sends it at most once, since Android will not
        // enqueue the same Message twice.
        Message msg = new Message();

        // Reset on every attempt, because an earlier duplicate left it false and both import paths
        // share the field. The mnemonic given to the manager is trimmed and each run of whitespace
        // collapsed to one space, so "a  b\nc" arrives as "a b c". The password is read from
        // SPUtils under WALLET_PASSWORD plus the user id.
        isNeedImport = true;
        //导入助记词 生成 address
        DeterministicKey key = InitWalletManager.shared().importBtcMnemonic(context,(String) SPUtils.get(context,Constant.WALLET_PASSWORD+
                App.getInstance().getId(),""),
                mEtInputWords.getText().toString().trim().replaceAll("\\s+", " "),App.getInstance().getId());
        MainNetParams mainNetParams = MainNetParams.get();
        if (key!=null){
            ECKey ecKey = ECKey.fromPrivate(key.getPrivKey());
            mAddress = LegacyAddress.fromKey(mainNetParams,ecKey).toString();
            if (mAddress != null){
                List<WalletTableBean>mWalletTableBeanList = DbWalletUtils.getWalletTable(context,Constant.BTC);
                // Linear scan over this chain's stored wallets. The first equal address sends what
                // 1 and stops the import.
                for (int i = 0; i < mWalletTableBeanList.size() ; i++) {
                    //重复的钱包地址 不可以导入
                    if (mAddress.equals(mWalletTableBeanList.get(i).getAddress())){
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        isNeedImport = false;
                        break;
                    }
                }
                //成功导入钱包 存入数据库中 插入钱包和货币
                if (isNeedImport){
                    // An empty address skips both the server report and the database insert.
                    if(!TextUtils.isEmpty(mAddress)){
                        importWallet(mAddress);
                        insertWalletMoneyTable(mAddress);
                    }
                }
            }
        }else {
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 导入 ETH 助记词钱包
     */
    private void importEthWallet() {
        // Same flow as importBtcWallet, but the manager returns an HLWallet whose address is used
        // directly. A null wallet is reported as what 2.
        Message msg = new Message();
        isNeedImport = true;
        //导入助记词 生成 address
        mHlWallet = InitWalletManager.shared().importMnemonic(context, (String) SPUtils.get(context,Constant.WALLET_PASSWORD+
                    App.getInstance().getId(),""),
                    mEtInputWords.getText().toString().trim().replaceAll("\\s+", " "),App.getInstance().getId());
        if (mHlWallet != null){
            List<WalletTableBean>mWalletTableBeanList = DbWalletUtils.getWalletTable(context,Constant.ETH);
            // A wallet with a null address matches no row, so the scan never marks it as a
            // duplicate.
            for (int i = 0; i < mWalletTableBeanList.size() ; i++) {
                //重复的钱包地址 不可以导入
                if (mHlWallet.getAddress() != null && mHlWallet.getAddress().equals(mWalletTableBeanList.get(i).getAddress())){
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    isNeedImport = false;
                    break;
                }
            }
            //成功导入钱包 存入数据库中 插入钱包和货币
            if (isNeedImport){
                importWallet(mHlWallet.getAddress());
                insertWalletMoneyTable(mHlWallet.getAddress());
            }
        }else {
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 上报导入的钱包地址
     * @param address 地址
     */
    private void importWallet(String address){
        // Reports the new address to the server. A response with status 200 shows the success
        // toast, and any other status shows the server's message if it is not empty. Exceptions
        // while showing these toasts are only logged.
        DialogCallback<BaseResponse<Object>> stringCallback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status==200){
                        showToast(getResources().getString(R.string.wallet_import_wallet_success));
                    }else {
                        if (!TextUtils.isEmpty(objectBaseResponse.message)){
                            showToast(objectBaseResponse.message);
                        }
                    }
                }catch (Exception exception){
                    L.e(exception.toString());
                }

            }

            @Override
            public void onAfter(BaseResponse<Object> objectBaseResponse, Exception e) {
                super.onAfter(objectBaseResponse, e);
            }
        };
        // The body is a one-element list, turned by GsonConvertUtil into a JSON array under
        // batch_address. block_chains holds the chosen chain's short name and is left out for any
        // other block id.
        Map<String, String> map=new HashMap<>();
        map.put("address", address);
        map.put("type","2");
        if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            map.put("block_chains",Constant.BTC_SHORT_NAME);
        }else if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            map.put("block_chains",Constant.ETH_SHORT_NAME);
        }
        List<Map<String, String>>mlist = new ArrayList<>();
        mlist.add(map);
        HttpParams params = new HttpParams();
        params.put("batch_address", GsonConvertUtil.toJson(mlist));
        // The host context is cast to BaseAcyivity, so the fragment must be attached to such an
        // activity, or the cast throws ClassCastException.
        WalletRequest.getInstance().importWallet((BaseAcyivity) context, params, stringCallback);
    }

    /**
     * 插入钱包 和货币
     */
    private void insertWalletMoneyTable(String address){
        //存入钱包到钱包表
        ArrayList<WalletTableBean>mList = new ArrayList<>();
        // The wallet row stores the address, a chain-specific display name, fixed type and
        // create_type values, and, as content, the mnemonic SPUtils holds for the current user id.
        WalletTableBean mWalletTableBean = new WalletTableBean();
        mWalletTableBean.setAddress(address);
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            mWalletTableBean.setBlockid(Constant.ETH);
            mWalletTableBean.setWallet_name(context.getResources().getString(R.string.wallet_import_eth_wallet));

        }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            mWalletTableBean.setBlockid(Constant.BTC);
            mWalletTableBean.setWallet_name(context.getResources().getString(R.string.wallet_import_btc_usdt_wallet));

        }
        mWalletTableBean.setType("1");
        mWalletTableBean.setContent(SPUtils.getMnemonic(context,App.getInstance().getId()));
        mWalletTableBean.setCreate_type("1");
        mList.add(mWalletTableBean);
        // The wallet table is created together with its first row when it does not exist yet;
        // otherwise the row is appended.
        if (!DbWalletUtils.isNameExit(context,"walletTable")){
            //钱包数据表没有保存
            DbWalletUtils.createWalletTable(mList,context);
        }else {
            DbWalletUtils.insertWalletTable(mList,context);
        }
        //存入货币表
        ArrayList<MoneyTableBean>mMoneyTableBeanList = new ArrayList<>();
        // Two coin rows are added for the wallet, both visible and starting at zero amount and
        // balance. The first is the chain's own coin, with block id "0". The second is a token on
        // that chain: BDT with its contract address for ETH, or USDT for BTC.
        MoneyTableBean mMoneyTableBean = new MoneyTableBean();
        MoneyTableBean mMoneyTableBean1 = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(context));
        // Money rows are linked to the row id of the wallet inserted above, found by its address.
        // This must stay after the insert.
        mMoneyTableBean.setWallet_id(DbWalletUtils.getWalletId(context, address));
        mMoneyTableBean.setBlockid("0");
        mMoneyTableBean.setCoin_number(0.0);
        mMoneyTableBean.setCoin_balance(0.0);
        mMoneyTableBean.setIs_show("1");
        mMoneyTableBean1.setWallet_id(DbWalletUtils.getWalletId(context, address));
        mMoneyTableBean1.setCoin_number(0.0);
        mMoneyTableBean1.setCoin_balance(0.0);
        mMoneyTableBean1.setIs_show("1");
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            mMoneyTableBean.setCoin_logo(Constant.ETH_COIN_LOGO);
            mMoneyTableBean.setCoin_name(Constant.ETH_NAME);
            mMoneyTableBean.setCoin_short_name(Constant.ETH_SHORT_NAME);
            mMoneyTableBean.setCoinbase_id(Constant.ETH);

            mMoneyTableBean1.setBlockid(Constant.ETH);
            mMoneyTableBean1.setCoin_logo(Constant.BDT_COIN_LOGO);
            mMoneyTableBean1.setCoin_name(Constant.BDT_NAME);
            mMoneyTableBean1.setCoin_short_name(Constant.BDT_SHORT_NAME);
            mMoneyTableBean1.setCoinbase_id(Constant.BDT);
            mMoneyTableBean1.setContract_address(Constant.BDT_CONTRACT_ADDRESS);
            mMoneyTableBeanList.add(mMoneyTableBean);
            mMoneyTableBeanList.add(mMoneyTableBean1);
        }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            mMoneyTableBean.setCoin_logo(Constant.BTC_COIN_LOGO);
            mMoneyTableBean.setCoin_name(Constant.BTC_NAME);
            mMoneyTableBean.setCoin_short_name(Constant.BTC_SHORT_NAME);
            mMoneyTableBean.setCoinbase_id(Constant.BTC);

            mMoneyTableBean1.setBlockid(Constant.BTC);
            mMoneyTableBean1.setCoin_logo(Constant.USDT_COIN_LOGO);
            mMoneyTableBean1.setCoin_name(Constant.USDT_NAME);
            mMoneyTableBean1.setCoin_short_name(Constant.USDT_SHORT_NAME);
            mMoneyTableBean1.setCoinbase_id(Constant.USDT);
            mMoneyTableBeanList.add(mMoneyTableBean);
            mMoneyTableBeanList.add(mMoneyTableBean1);
        }
        // Same create-or-append choice as for the wallet table, keyed on the table name.
        if (!DbWalletUtils.isNameExit(context,"moneyTable")){
            //货币数据表不存在
            DbWalletUtils.createMoneyTable(mMoneyTableBeanList,context);
        }else {
            DbWalletUtils.insertMoneyTable(context,mMoneyTableBeanList);
        }
        // On success the dialog is closed here, because mHandler only receives the failure codes.
        if (mNetworkDialog!=null&&mNetworkDialog.isShowing()){
            mNetworkDialog.dismiss();
        }
        // Posted only after both tables are written, so listeners that reload see the new wallet.
        // They carry the wallet's row id.
        EventBus.getDefault().post(new RefreshWalletEvent("import"));
        // The manage event carries the whole HLWallet for ETH but only the address string for BTC,
        // each taken from the field set by the matching import method.
        if (Constant.ETH.equals(mImportWalletBean.getBlockid())){
            EventBus.getDefault().post(new RefreshManageWalletEvent(mHlWallet, Constant.ETH, DbWalletUtils.getWalletId(context, address)));
        }else if (Constant.BTC.equals(mImportWalletBean.getBlockid())){
            EventBus.getDefault().post(new RefreshManageWalletEvent(mAddress, Constant.BTC, DbWalletUtils.getWalletId(context, address)));
        }
    }
}
