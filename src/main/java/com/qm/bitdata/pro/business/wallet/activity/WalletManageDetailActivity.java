/*
 * Manages one wallet: it shows the wallet's icon and name, lets the user rename it, and sends the
 * other actions to InputPasswordActivity. initData reads the wallet bean and a "type" extra
 * ("create_wallet" or "import_wallet"), which relabels the rows and decides which "from" tag each
 * row passes on. Renaming goes through a dialog whose confirm button checks the length, updates
 * the label, writes the new name to the wallet table and posts a RefreshWalletEvent. A
 * RefreshManageWalletEvent whose address field is "delete" closes the screen.
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.InputPasswordActivity;
import com.qm.bitdata.pro.business.wallet.bean.CreateImportWalletBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshManageWalletEvent;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletManageDetailActivity extends BaseAcyivity {


    private TextView mTvIconName;
    private TextView mTvBackupWord;
    private TextView mTvOutImport;
    private EditText mEtName;
    private Dialog mDialog;
    private ImageView mIvIcon;
    /**
     * Comes from the "createImportWalletBean" extra and is handed on to InputPasswordActivity by
     * both action rows.
     */
    private CreateImportWalletBean mCreateImportWalletBean;
    /**
     * "type" extra; it is compared only with "create_wallet" and "import_wallet", so any other
     * value adds no "from" extra to either intent.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_manage_detail);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvIconName = (TextView) findViewById(R.id.ic_name);
        RelativeLayout rlUpdateName = (RelativeLayout) findViewById(R.id.rl_update_name);
        RelativeLayout rlBackupWord = (RelativeLayout) findViewById(R.id.rl_backup_word);
        mTvBackupWord = (TextView) findViewById(R.id.tv_backup_words);
        RelativeLayout rlOutImport = (RelativeLayout) findViewById(R.id.rl_out_import);
        mTvOutImport = (TextView) findViewById(R.id.tv_out_import);
        ivBack.setOnClickListener(mOnClickFastListener);
        rlUpdateName.setOnClickListener(mOnClickFastListener);
        rlBackupWord.setOnClickListener(mOnClickFastListener);
        rlOutImport.setOnClickListener(mOnClickFastListener);

    }

    private void initData() {
        if (getIntent()!=null) {
            mCreateImportWalletBean = (CreateImportWalletBean) getIntent().getSerializableExtra("createImportWalletBean");
            mType = getIntent().getStringExtra("type");
            if (mCreateImportWalletBean != null) {
                ImageLoader.dispalyDefault(this, mCreateImportWalletBean.getCoin_logo(), mIvIcon,R.mipmap.ic_defoult_bit);
                // Names equal to the ETH or BTC short name get " wallet" added, so a name equal to
                // the ETH short name is shown as that name followed by " wallet"; every other name
                // is shown as it is.
                if (Constant.ETH_SHORT_NAME.equals(mCreateImportWalletBean.getWallet_name())){
                    mTvIconName.setText(mCreateImportWalletBean.getWallet_name()+" wallet");
                }else if (Constant.BTC_SHORT_NAME.equals(mCreateImportWalletBean.getWallet_name())){
                    mTvIconName.setText(mCreateImportWalletBean.getWallet_name()+" wallet");
                }else{
                    mTvIconName.setText(mCreateImportWalletBean.getWallet_name());
                }
            }
            // For imported wallets the backup row becomes the private-key export row and the lower
            // row becomes delete, which matches the "from" tags set for that type in the listener.
            if ("import_wallet".equals(mType)){
                mTvBackupWord.setText(R.string.wallet_out_import_personal);
                mTvOutImport.setText(R.string.wallet_del_wallet);
            }
        }
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshManageWalletEvent event) {
        if (event == null) return;
        // The address field is used as a signal here: only the literal "delete" closes the screen,
        // and any other value is ignored.
        if ("delete".equals(event.getAddress())){
            finish();
        }
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.rl_update_name:
                    if (mCreateImportWalletBean!=null) {
                        showUpdateNameDialog(mCreateImportWalletBean.getWallet_name());
                    }

                    break;
                case R.id.rl_backup_word:
                    Intent intent = new Intent(WalletManageDetailActivity.this, InputPasswordActivity.class);
                    intent.putExtra("createImportWalletBean",mCreateImportWalletBean);
                    // Created wallets send the backup row to the backup-word flow, while imported
                    // wallets send it to the private-key flow.
                    if ("create_wallet".equals(mType)){
                        intent.putExtra("from","WalletManageDetailActivity_backup_word");
                    }else if ("import_wallet".equals(mType)){
                        intent.putExtra("from","WalletManageDetailActivity_private_key");
                    }
                    startActivity(intent);
                    break;
                case R.id.rl_out_import:
                    Intent intent2 = new Intent(WalletManageDetailActivity.this, InputPasswordActivity.class);
                    intent2.putExtra("createImportWalletBean",mCreateImportWalletBean);
                    // Created wallets send the lower row to the private-key flow, while imported
                    // wallets send it to the delete flow.
                    if ("create_wallet".equals(mType)){
                        intent2.putExtra("from","WalletManageDetailActivity_private_key");
                    }else if ("import_wallet".equals(mType)){
                        intent2.putExtra("from","WalletManageDetailActivity_del_wallet");
                    }
                    startActivity(intent2);
                    break;
                // The dialog buttons share this listener, and mDialog is the dialog most recently
                // built by showUpdateNameDialog.
                case R.id.tv_cancel:
                    mDialog.dismiss();
                    break;
                case R.id.tv_ensure:
                    // The limit applies to the trimmed text: 26 characters shows a toast and keeps
                    // the dialog open, 25 is accepted, and an empty name is also accepted and
                    // saved.
                    if(mEtName.getText().toString().trim().length()>25){
                        showToast(getResources().getString(R.string.wallet_in_twenty_five));
                        return;
                    }
                    mDialog.dismiss();
                    mTvIconName.setText(mEtName.getText().toString().trim());
                    // Writes the trimmed name into the "wallet_name" column of "walletTable" for
                    // this wallet_id; the bean is non-null here because the dialog only opens
                    // after the check in the rl_update_name branch.
                    DbWalletUtils.updateIconType("walletTable",mCreateImportWalletBean.getWallet_id(),"wallet_name",mEtName.getText().toString().trim(),WalletManageDetailActivity.this);
                    // Passes the address, the new name and the block id so other screens can find
                    // the wallet and refresh its name.
                    EventBus.getDefault().post(new RefreshWalletEvent(mCreateImportWalletBean.getAddress(),mEtName.getText().toString().trim(), mCreateImportWalletBean.getBlockid()));
                    break;
            }
        }
    };

    /**
     * The field starts empty when the name equals any one of the four default create/import wallet
     * names; otherwise it is pre-filled with the name and the cursor is placed at its end.
     */
    private void showUpdateNameDialog(String name) {
        View view = View.inflate(context, R.layout.update_name_dialog, null);
        mDialog = CustomDialog.showDialog(context, view, false);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        if (!getResources().getString(R.string.wallet_create_eth_wallet).equals(name)&&!getResources().getString(R.string.wallet_import_eth_wallet).equals(name)&&!getResources().getString(R.string.wallet_create_btc_usdt_wallet).equals(name)&&!getResources().getString(R.string.wallet_import_btc_usdt_wallet).equals(name)) {
            mEtName.setText(name);
            mEtName.setSelection(name.length());
        }
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvEnsure = (TextView) view.findViewById(R.id.tv_ensure);
        tvCancel.setOnClickListener(mOnClickFastListener);
        tvEnsure.setOnClickListener(mOnClickFastListener);
    }
}
