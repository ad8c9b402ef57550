/*
 * Shows one wallet's address and private key so the user can copy either one to the clipboard.
 * onCreate binds the views and raises a tip dialog, then initData reads the wallet bean from the
 * intent, fills in the title and tip with the wallet name, and picks the ETH or BTC lookup by
 * block id. Each lookup asks WalletManager for a map of stored addresses to keys for the current
 * App id, and puts the entry matching the bean's address into the two text views. One click
 * listener handles back, both copy rows and the dialog's dismiss button.
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.bean.CreateImportWalletBean;
import com.qm.bitdata.pro.business.wallet.manager.WalletManager;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class PrivateKeyActivity extends BaseAcyivity {

    private TextView mTvTip;
    private TextView mTvCopyAddress;
    private TextView mTvPrivateKey;
    /**
     * Wallet read from the "createImportWalletBean" intent extra; its name fills the texts, its
     * block id picks the lookup, and its address selects which stored key is shown.
     */
    private CreateImportWalletBean mCreateImportWalletBean;
    private TextView mTvTitle;
    /**
     * Created by showTipDialog and dismissed only through the tv_know branch of the shared
     * listener.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_key);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvCopyAddress = (TextView) findViewById(R.id.tv_copy_address);
        mTvPrivateKey = (TextView) findViewById(R.id.tv_private_key);
        LinearLayout llAddress = (LinearLayout) findViewById(R.id.ll_address);
        LinearLayout llPrivateKey = (LinearLayout) findViewById(R.id.ll_private_key);
        // The dialog is raised before initData runs, so it covers the screen while the address and
        // key are filled in behind it.
        showTipDialog();
        ivBack.setOnClickListener(mOnClickFastListener);
        llAddress.setOnClickListener(mOnClickFastListener);
        llPrivateKey.setOnClickListener(mOnClickFastListener);

    }

    private void initData() {
        if (getIntent() != null) {
            mCreateImportWalletBean = (CreateImportWalletBean) getIntent().getSerializableExtra("createImportWalletBean");
            if (mCreateImportWalletBean!=null) {
                mTvTitle.setText(String.format(getResources().getString(R.string.wallet_dif_private_key), mCreateImportWalletBean.getWallet_name()));
                mTvTip.setText(String.format(getResources().getString(R.string.wallet_private_key_click_copy), mCreateImportWalletBean.getWallet_name()));
            }
        }
        // The constant is the receiver of equals, so a null block id matches neither branch; any
        // other id also leaves the address and key views holding their layout text.
        if (Constant.ETH .equals(mCreateImportWalletBean.getBlockid())){
            showEthPrivateKey();
        }else if (Constant.BTC .equals(mCreateImportWalletBean.getBlockid())){
            showBtcPrivateKey();
        }
    }

    private void showBtcPrivateKey() {
        // BTC map keys are compared with the bean address exactly as stored, with no prefix added.
        Map<String, String> privateKeys = WalletManager.shared().getAllBtcWalletFile(this, App.getInstance().getId());
        // Map keys are unique, so at most one entry can equal the address even though the loop
        // never breaks.
        for (Map.Entry<String, String> entry : privateKeys.entrySet()){
            System.out.println("Key = " + entry.getKey());
            if (mCreateImportWalletBean.getAddress().equals(entry.getKey())){
                mTvCopyAddress.setText(mCreateImportWalletBean.getAddress());
                mTvPrivateKey.setText(entry.getValue());
            }
        }
    }

    private void showEthPrivateKey() {
        HashMap<String,String> privateKeys= WalletManager.shared().getAllEthWalletFile(this, App.getInstance().getId());
        // A null map skips the loop and leaves both views unchanged.
        if (privateKeys!=null){
            for (Map.Entry<String, String> entry : privateKeys.entrySet()){
                System.out.println("Key = " + entry.getKey());
                if (mCreateImportWalletBean!=null) {
                    // stored ETH addresses lack the "0x" prefix
                    if (mCreateImportWalletBean.getAddress().equals("0x" + entry.getKey())) {
                        mTvCopyAddress.setText(mCreateImportWalletBean.getAddress());
                        mTvPrivateKey.setText(entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * The dialog's tv_know button goes to the shared listener, which dismisses mDialog.
     */
    private void showTipDialog() {
        View view = View.inflate(this, R.layout.privatekey_tip_no_duty_dialog, null);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        mDialog = CustomDialog.showDialog(this, view, false);
        tvKnow.setOnClickListener(mOnClickFastListener);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Routes by view id: back closes the screen, the two rows copy text, and tv_know
            // closes the tip dialog.
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_address:
                    // Copies whatever the view holds at click time, so if no stored entry matched,
                    // the layout's own text is copied.
                    StringUtils.copy(PrivateKeyActivity.this,mTvCopyAddress.getText().toString());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_private_key:
                    StringUtils.copy(PrivateKeyActivity.this,mTvPrivateKey.getText().toString());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.tv_know:
                    mDialog.dismiss();
                    break;
            }
        }
    };
}
