/*
 * Validates a new wallet password typed twice, saves its SHA-256 hash in preferences under the
 * current user's id, and then either hands off to the wallet list (import mode) or derives wallets
 * from the stored mnemonic. In create mode, a worker thread derives a BTC key and an HLWallet,
 * writes BTC and ETH wallet rows plus BTC, USDT, ETH and BDT coin rows through DbWalletUtils,
 * registers both addresses with the server, and opens CreateWalletSuccessActivity. The loading
 * dialog shown before the thread starts is dismissed by the request callback on success, or by
 * mHandler when derivation returns null. Two text watchers keep the confirm button disabled until
 * both fields hold non-blank text.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.manager.InitWalletManager;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.DeterministicKey;

public class CreateWalletActivity extends BaseAcyivity {

    private EditText mEtSecret;
    private EditText mEtSureSecret;
    /**
     * Set by MyTextWatcher: true while the password field is non-blank after trimming.
     */
    private boolean mIsSecretOk;
    /**
     * Set by MyTextWatcher: true while the confirmation field is non-blank after trimming.
     */
    private boolean mIsEnsereSecretOk;
    private Button mBtEnsure;
    private TextView mTvTitle;
    /**
     * Intent extra "type", read in initView; "start_import" switches the title and makes confirm
     * skip key generation.
     */
    private String mType;
    /**
     * Written on the worker thread before createWallet runs, which reads it to add the BTC entry
     * to the server request.
     */
    private LegacyAddress mBtcAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wallet);
        initView();
    }

    private void initView() {
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtSecret = (EditText) findViewById(R.id.et_secret);
        mEtSureSecret = (EditText) findViewById(R.id.et_ensure_secret);
        // Each watcher is told which field it watches, so one class can update the right flag for
        // either field.
        mEtSecret.addTextChangedListener(new MyTextWatcher(R.id.et_secret));
        mEtSureSecret.addTextChangedListener(new MyTextWatcher(R.id.et_ensure_secret));
        mBtEnsure = (Button) findViewById(R.id.bt_sure);
        mBtEnsure.setOnClickListener(mOnClickFastListener);
        // Starts disabled; only MyTextWatcher enables it, once both fields are non-blank.
        mBtEnsure.setEnabled(false);
        mIvBack.setOnClickListener(mOnClickFastListener);

        mEtSecret.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what the enter key reports, so enter in the first field moves focus
                // to the confirmation field; returning true consumes every action, including the
                // keyboard's own next or done actions.
                if (actionId == EditorInfo.IME_NULL) {
                    mEtSureSecret.requestFocus();
                }
                return true;
            }
        });
        // The assignment inside the condition stores the extra in mType even when it is not
        // "start_import"; a missing extra leaves mType null, which takes the create path on
        // confirm.
        if (getIntent() != null && "start_import".equals(mType = getIntent().getStringExtra("type"))) {
            mTvTitle.setText(getResources().getString(R.string.wallet_import_wallet));
        }
    }


    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_sure:
                    // Both entries are compared after trimming, so surrounding spaces are ignored:
                    // "Abcdefg1 " and "Abcdefg1" count as equal.
                    if (mEtSecret.getText().toString().trim().equals(mEtSureSecret.getText().toString().trim())) {
                        // Pattern.matches needs the whole string to match: at least one lowercase
                        // letter, one uppercase letter and one digit, only letters and digits, 8
                        // to 32 characters long. "Abcdefg1" passes; "abcdefg1" fails (no
                        // uppercase); "Abc_efg1" fails (underscore). The second test runs on the
                        // confirmation text, which already equals the first after trimming.
                        if (Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,32}", mEtSecret.getText().toString().trim()) || Pattern.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,32}", mEtSureSecret.getText().toString().trim())) {
                            // Only the hash is stored, keyed by the password constant plus the
                            // current user id, so each user gets a separate entry.
                            SPUtils.put(CreateWalletActivity.this, Constant.WALLET_PASSWORD + App.getInstance().getId(), EncodeUtil.sha256(mEtSecret.getText().toString().trim()));
                            // Import mode only saves the password hash and opens the wallet list,
                            // tagged by the "from" extra; no keys are derived here.
                            if ("start_import".equals(mType)) {
                                Intent gotoMainActivity = new Intent(CreateWalletActivity.this, MyWalletActivity.class);
                                gotoMainActivity.putExtra("from", "CreateWalletActivity_start_import");
                                startActivity(gotoMainActivity);
                                finish();
                            } else {
                                // Shown before the thread starts. It is closed either by
                                // createWallet's onAfter or by the what == 1 message sent to
                                // mHandler.
                                showLoading();
                                ThreadUtils.newThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both derivations read the same mnemonic from preferences
                                        // for the current user, plus the trimmed password, so the
                                        // BTC key and the HLWallet come from one seed.
                                        DeterministicKey btcKey = InitWalletManager.shared().generateBtcWallet(CreateWalletActivity.this, mEtSecret.getText().toString().trim(), SPUtils.getMnemonic(CreateWalletActivity.this, App.getInstance().getId()), App.getInstance().getId());
                                        HLWallet hlWallet = InitWalletManager.shared().generateWallet(CreateWalletActivity.this, mEtSecret.getText().toString().trim(), SPUtils.getMnemonic(CreateWalletActivity.this, App.getInstance().getId()), App.getInstance().getId());

                                        // If either derivation returns null, nothing is written to
                                        // the database and no request is sent.
                                        if (btcKey != null && hlWallet != null) {
                                            mBtcAddress = InitWalletManager.shared().getBtcAddress(btcKey);
                                            // The order matters: the BTC wallet row must exist
                                            // before createUsdtDbWallet looks up its id by the
                                            // same address. Likewise createEthDbWallet must run
                                            // before createBdtBdWallet, which reads the ETH row's
                                            // id.
                                            createBtcDbWallet(mBtcAddress);
                                            createUsdtDbWallet(mBtcAddress);
                                            // Sends the server request; its callback's onAfter is
                                            // what closes the loading dialog on this path.
                                            createWallet(hlWallet);
                                            createEthDbWallet(hlWallet);
                                            createBdtBdWallet(hlWallet);
                                            Intent intent = new Intent(CreateWalletActivity.this, CreateWalletSuccessActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {//如果创建失败，就关闭等待弹窗
                                            Message message = new Message();
                                            message.what = 1;
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                });
                            }

                        } else {
                            showToast(getResources().getString(R.string.wallet_should_charts));
                        }
                    } else {
                        showToast(getResources().getString(R.string.wallet_passwords_are_inconsistent));
                    }
                    break;
            }
        }
    };

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper; only what
     * == 1 is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismissLoading();
            }
        }

    };

    /**
     * Adds a BDT token row to the money table, linked to the ETH wallet by looking up the wallet
     * id for hlWallet's address. The row has zero balances and is shown, and it carries the BDT
     * contract address.
     */
    private void createBdtBdWallet(HLWallet hlWallet) {
        ArrayList<MoneyTableBean> moneyTableBeens = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(CreateWalletActivity.this));
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(CreateWalletActivity.this, hlWallet.getAddress()));
        moneyTableBean.setBlockid(Constant.ETH);
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.BDT_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.BDT_NAME);
        moneyTableBean.setCoin_short_name(Constant.BDT_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.BDT);
        moneyTableBean.setContract_address(Constant.BDT_CONTRACT_ADDRESS);
        moneyTableBeens.add(moneyTableBean);
        // When the table check returns false, all existing money rows are deleted and the table is
        // created with just this list; otherwise the row is appended.
        if (!DbWalletUtils.isNameExit(CreateWalletActivity.this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(CreateWalletActivity.this);
            DbWalletUtils.createMoneyTable(moneyTableBeens, CreateWalletActivity.this);
        } else {
            DbWalletUtils.insertMoneyTable(CreateWalletActivity.this, moneyTableBeens);
        }
    }

    /**
     * Writes a wallet-table row for the BTC address: name, type "1", create_type "0", and the
     * mnemonic as its content. It then adds a BTC coin row, with zero balances, linked to that
     * row's id.
     */
    private void createBtcDbWallet(LegacyAddress address) {
        ArrayList<WalletTableBean> walletTabBeens = new ArrayList<>();
        WalletTableBean walletTableBean = new WalletTableBean();
        walletTableBean.setAddress(address.toString());
        walletTableBean.setBlockid(Constant.BTC);
        walletTableBean.setWallet_name(getResources().getString(R.string.wallet_create_btc_usdt_wallet));
        walletTableBean.setType("1");
        walletTableBean.setContent(SPUtils.getMnemonic(CreateWalletActivity.this, App.getInstance().getId()));
        walletTableBean.setCreate_type("0");
        walletTabBeens.add(walletTableBean);

        // Same create-or-insert rule as the money table: if the check returns false, existing
        // wallet rows are deleted and the table is created from this list.
        if (!DbWalletUtils.isNameExit(CreateWalletActivity.this, "walletTable")) {
            DbWalletUtils.deleteAllWalletType(CreateWalletActivity.this);
            DbWalletUtils.createWalletTable(walletTabBeens, CreateWalletActivity.this);
        } else {
            DbWalletUtils.insertWalletTable(walletTabBeens, CreateWalletActivity.this);
        }


        ArrayList<MoneyTableBean> moneyTableBeens = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(CreateWalletActivity.this));
        // The id is looked up by the address just written above, so this must stay after the
        // wallet insert.
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(CreateWalletActivity.this, address.toString()));
        moneyTableBean.setBlockid("0");
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.BTC_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.BTC_NAME);
        moneyTableBean.setCoin_short_name(Constant.BTC_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.BTC);
        moneyTableBeens.add(moneyTableBean);

        if (!DbWalletUtils.isNameExit(CreateWalletActivity.this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(CreateWalletActivity.this);
            DbWalletUtils.createMoneyTable(moneyTableBeens, CreateWalletActivity.this);
        } else {
            DbWalletUtils.insertMoneyTable(CreateWalletActivity.this, moneyTableBeens);
        }

    }

    /**
     * Mirrors createBtcDbWallet for the ETH address from hlWallet: one wallet row, then an ETH
     * coin row with zero balances linked to that wallet's id.
     */
    private void createEthDbWallet(HLWallet hlWallet) {
        String address = hlWallet.getAddress();
        ArrayList<WalletTableBean> walletTabBeens = new ArrayList<>();
        WalletTableBean walletTableBean = new WalletTableBean();
        walletTableBean.setAddress(address);
        walletTableBean.setBlockid(Constant.ETH);
        walletTableBean.setWallet_name(getResources().getString(R.string.wallet_create_eth_wallet));
        walletTableBean.setType("1");
        walletTableBean.setContent(SPUtils.getMnemonic(CreateWalletActivity.this, App.getInstance().getId()));
        walletTableBean.setCreate_type("0");
        walletTabBeens.add(walletTableBean);
        if (!DbWalletUtils.isNameExit(CreateWalletActivity.this, "walletTable")) {
            DbWalletUtils.deleteAllWalletType(CreateWalletActivity.this);
            DbWalletUtils.createWalletTable(walletTabBeens, CreateWalletActivity.this);
        } else {
            DbWalletUtils.insertWalletTable(walletTabBeens, CreateWalletActivity.this);
        }
        ArrayList<MoneyTableBean> moneyTableBeens = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(CreateWalletActivity.this));
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(CreateWalletActivity.this, address));
        moneyTableBean.setBlockid("0");
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.ETH_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.ETH_NAME);
        moneyTableBean.setCoin_short_name(Constant.ETH_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.ETH);
        moneyTableBeens.add(moneyTableBean);
        if (!DbWalletUtils.isNameExit(CreateWalletActivity.this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(CreateWalletActivity.this);
            DbWalletUtils.createMoneyTable(moneyTableBeens, CreateWalletActivity.this);
        } else {
            DbWalletUtils.insertMoneyTable(CreateWalletActivity.this, moneyTableBeens);
        }
    }

    /**
     * Adds a USDT coin row only, with no new wallet row, attached to the BTC wallet found by the
     * same address; it therefore depends on createBtcDbWallet having run first.
     */
    private void createUsdtDbWallet(LegacyAddress address) {
        ArrayList<MoneyTableBean> moneyTableBeens = new ArrayList<>();
        MoneyTableBean moneyTableBean = new MoneyTableBean();
        L.e("DbWalletUtils.getLastId(CreateWalletActivity.this)" + DbWalletUtils.getLastId(CreateWalletActivity.this));
        moneyTableBean.setWallet_id(DbWalletUtils.getWalletId(CreateWalletActivity.this, address.toString()));
        moneyTableBean.setBlockid(Constant.BTC);
        moneyTableBean.setCoin_number(0.0);
        moneyTableBean.setCoin_balance(0.0);
        moneyTableBean.setCoin_logo(Constant.USDT_COIN_LOGO);
        moneyTableBean.setCoin_name(Constant.USDT_NAME);
        moneyTableBean.setCoin_short_name(Constant.USDT_SHORT_NAME);
        moneyTableBean.setIs_show("1");
        moneyTableBean.setCoinbase_id(Constant.USDT);
        moneyTableBeens.add(moneyTableBean);
        if (!DbWalletUtils.isNameExit(CreateWalletActivity.this, "moneyTable")) {
            DbWalletUtils.deleteAllMoneyType(CreateWalletActivity.this);
            DbWalletUtils.createMoneyTable(moneyTableBeens, CreateWalletActivity.this);
        } else {
            DbWalletUtils.insertMoneyTable(CreateWalletActivity.this, moneyTableBeens);
        }
    }

    /**
     * Shared watcher for both password fields. The id passed in selects which readiness flag it
     * updates on each change.
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * 编辑框的id
         */
        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * The field's current text is re-read rather than using s, and whitespace-only input
         * counts as empty: "   " sets the flag false.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (id == R.id.et_secret) {
                if (!TextUtils.isEmpty(mEtSecret.getText().toString().trim())) {
                    mIsSecretOk = true;
                } else {
                    mIsSecretOk = false;
                }
            } else if (id == R.id.et_ensure_secret) {
                if (!TextUtils.isEmpty(mEtSureSecret.getText().toString().trim())) {
                    mIsEnsereSecretOk = true;
                } else {
                    mIsEnsereSecretOk = false;
                }
            }
            // Recomputed after each change in either field, so clearing one field disables the
            // button again.
            if (mIsSecretOk && mIsEnsereSecretOk) {
                mBtEnsure.setEnabled(true);
            } else {
                mBtEnsure.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Builds a JSON list of {address, type "1", block_chains} entries, one for BTC if mBtcAddress
     * is set and one for ETH if hlWallet is non-null. It sends the list as the "batch_address"
     * parameter through importWallet.
     */
    public void createWallet(HLWallet hlWallet) {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    // Status 200 needs no action; any other status shows the server message only
                    // when it is non-empty.
                    if (objectBaseResponse.status == 200) {
                        return;
                    } else {
                        if(!TextUtils.isEmpty(objectBaseResponse.message)){
                            showToast(objectBaseResponse.message);
                            return;
                        }
                    }
                } catch (Exception exception) {
                    L.e(exception.toString());
                }
            }

            // Runs after success or failure, so the loading dialog from the confirm click is
            // closed in either case.
            @Override
            public void onAfter(BaseResponse<Object> objectBaseResponse, Exception e) {
                super.onAfter(objectBaseResponse, e);
                dismissLoading();
            }
        };
        List<Map> list = new ArrayList<>();
        // Read from the field set on the worker thread just before this method is called;
        // toString() must be non-empty to include the BTC entry.
        if (mBtcAddress != null && !TextUtils.isEmpty(mBtcAddress.toString())) {
            Map btcmap = new HashMap();
            btcmap.put("address", mBtcAddress.toString());
            btcmap.put("type", "1");
            btcmap.put("block_chains", Constant.BTC_SHORT_NAME);
            list.add(btcmap);
        }
        if (hlWallet != null) {
            Map ethmap = new HashMap();
            ethmap.put("address", hlWallet.getAddress());
            ethmap.put("type", "1");
            ethmap.put("block_chains", Constant.ETH_SHORT_NAME);
            list.add(ethmap);

        }
        HttpParams params = new HttpParams();
        // The whole list is serialized into one JSON string parameter rather than sent as separate
        // fields.
        params.put("batch_address", GsonConvertUtil.toJson(list));
        WalletRequest.getInstance().importWallet(context, params, callback);
    }
}
