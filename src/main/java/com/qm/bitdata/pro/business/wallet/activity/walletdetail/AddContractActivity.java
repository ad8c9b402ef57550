/*
 * Adds one contact address: the user enters a name, an optional remark and a receiving address,
 * which can be typed, scanned through ScanActivity, or paired with a coin picked in
 * WalletChooseAddressDialog. The coin type in mType is first resolved from the MoneyTableBean
 * intent extra and may later be replaced by a dialog choice. It decides both the hint texts and
 * which address check runs on save. A shared text watcher keeps three field flags and enables the
 * save button only when all three pass. Saving writes a single ContactAddressBean through
 * DbWalletUtils and posts an AddAddressBackEvent before the screen closes.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.user.activity.ScanActivity;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.Address;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ContactAddressBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.AddressBean;
import com.qm.bitdata.pro.business.wallet.event.AddAddressBackEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.walletdetail.WalletChooseAddressDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.web3j.crypto.WalletUtils;

public class AddContractActivity extends BaseAcyivity implements WalletChooseAddressDialog.onAddressItemClickListener {

    private ImageView mIvBack;
    private EditText mEtName;
    private EditText mEtRemark;
    private TextView mTvChooseAddress;
    private ImageView mIvScan;
    private EditText mEtReceiveAddress;
    private Button mBtSave;
    /**
     * Starts true because the remark is optional; the watcher only sets it false once the trimmed
     * remark reaches 21 characters.
     */
    private boolean mIsRemarksOk = true;
    private boolean mIsNameOk;
    private boolean mIsReceiveAddressOk;
    /**
     * Coin identifier compared with Constant.ETH and Constant.BTC, and also parsed as the integer
     * coinbase id on save; it stays BTC unless the intent extra or a dialog choice replaces it.
     */
    private String mType = Constant.BTC;

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_choose_address:
                    showBottomAddressDialog();
                    break;
                case R.id.iv_scan:
                    Intent scanIntent = new Intent(AddContractActivity.this, ScanActivity.class);
                    // Request code 1024 must match the check in onActivityResult, or the scanned
                    // text is ignored.
                    startActivityForResult(scanIntent, 1024);
                    break;
                case R.id.bt_save:
                    // The watcher only checks that fields are non-empty, so an enabled button does
                    // not mean the address is well formed; the real coin-specific check happens
                    // here, and a bad address leaves the screen open with a toast.
                    if (isValidAddress(mEtReceiveAddress.getText().toString().trim())) {
                        ArrayList<ContactAddressBean> contactAddressList = new ArrayList<>();
                        ContactAddressBean contactAddressBean = new ContactAddressBean();
                        contactAddressBean.setName(mEtName.getText().toString().trim());
                        contactAddressBean.setRemarks(mEtRemark.getText().toString().trim());
                        contactAddressBean.setAddress(mEtReceiveAddress.getText().toString().trim());
                        // If mType is not numeric, parseInt throws, the error is only logged, and
                        // the bean is saved without a coinbase id.
                        try {
                            contactAddressBean.setCoinbase_id(Integer.parseInt(mType));
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                        contactAddressList.add(contactAddressBean);
                        // Creates the contact table on the first save and appends to it
                        // afterwards, depending on whether DbWalletUtils reports the table name as
                        // existing.
                        if (!DbWalletUtils.isNameExit(AddContractActivity.this, "contact_address_table")) {
                            DbWalletUtils.createContactAddress(contactAddressList, AddContractActivity.this);
                        } else {
                            DbWalletUtils.insertContactAddress(contactAddressList, AddContractActivity.this);
                        }
                        // ContractActivity subscribes to this event and re-reads the contact table
                        // to switch between its list and empty panels.
                        EventBus.getDefault().post(new AddAddressBackEvent());
                        finish();
                    } else {
                        // Only ETH and BTC reach this branch, because isValidAddress returns true
                        // for every other type.
                        if (Constant.ETH.equals(mType)) {
                            showToast(String.format(getResources().getString(R.string.wallet_please_input_right_address), Constant.ETH_SHORT_NAME));
                        } else if (Constant.BTC.equals(mType)) {
                            showToast(String.format(getResources().getString(R.string.wallet_please_input_right_address), Constant.BTC_SHORT_NAME));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract);
        initView();
    }

    private void initView() {
        // A blockid of "0" means the coin type is taken from coinbase_id; any other blockid is
        // used as the type directly.
        if (getIntent() != null) {
            MoneyTableBean mMoneyTableSub = (MoneyTableBean) getIntent().getSerializableExtra("mMoneyTableSub");
            if ("0".equals(mMoneyTableSub.getBlockid())) {
                mType = mMoneyTableSub.getCoinbase_id();
            } else {
                mType = mMoneyTableSub.getBlockid();
            }
        }
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        LinearLayout mLlChooseAddress = (LinearLayout) findViewById(R.id.ll_choose_address);
        mTvChooseAddress = (TextView) findViewById(R.id.tv_choose_address);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mEtReceiveAddress = (EditText) findViewById(R.id.et_receive_address);
        // Must run after the two text views are bound and after mType is resolved from the intent,
        // since the hint depends on both.
        showHintText();
        mBtSave = (Button) findViewById(R.id.bt_save);

        mEtName.addTextChangedListener(new MyTextWatcher(R.id.et_name));
        mEtRemark.addTextChangedListener(new MyTextWatcher(R.id.et_remark));
        mEtReceiveAddress.addTextChangedListener(new MyTextWatcher(R.id.et_receive_address));

        mLlChooseAddress.setOnClickListener(mOnClickFastListener);
        mIvScan.setOnClickListener(mOnClickFastListener);
        mBtSave.setOnClickListener(mOnClickFastListener);
        mIvBack.setOnClickListener(mOnClickFastListener);


        // Disabled at start because the name and address flags begin false.
        mBtSave.setEnabled(false);
    }

    /**
     * For a type that is neither ETH nor BTC, neither branch runs and the layout's own texts stay.
     */
    private void showHintText() {
        if (Constant.ETH.equals(mType)) {
            mTvChooseAddress.setText(String.format(getResources().getString(R.string.wallet_not_sure_address), Constant.ETH_SHORT_NAME));
            mEtReceiveAddress.setHint(String.format(getResources().getString(R.string.wallet_input_or_copy_address), Constant.ETH_SHORT_NAME));
        } else if (Constant.BTC.equals(mType)) {
            mTvChooseAddress.setText(String.format(getResources().getString(R.string.wallet_not_sure_address), "BTC/USDT"));
            mEtReceiveAddress.setHint(String.format(getResources().getString(R.string.wallet_input_or_copy_address), "BTC/USDT"));
        }
    }

    /**
     * 判断地址是否合法
     */
    private boolean isValidAddress(String address) {
        // For ETH the address must be non-empty and start with "0x" before web3j's WalletUtils
        // check runs; BTC goes to Address.verify; any other type is accepted without a check.
        if (Constant.ETH.equals(mType)) {
            if(!TextUtils.isEmpty(address) && address.startsWith("0x")){
                return WalletUtils.isValidAddress(address);
            }else{
                return false;
            }
        } else{
            if (Constant.BTC.equals(mType)) {
                return Address.verify(address, true);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码
        if (resultCode == RESULT_OK && requestCode == 1024) {
            // setText fires the address watcher, so a non-empty scan result sets the address flag
            // and may enable save; the selection puts the cursor after the last character.
            if (null != data) {
                String content = data.getStringExtra("result");
                if (!TextUtils.isEmpty(content)) {
                    mEtReceiveAddress.setText(content);
                    mEtReceiveAddress.setSelection(content.length());
                }
            }
        }
    }

    /**
     * The dialog gets the current mType as "addressType" and reports the picked item back through
     * addressItemClickListener on this activity.
     */
    private void showBottomAddressDialog() {
        WalletChooseAddressDialog walletChooseAddressDialog = new WalletChooseAddressDialog();
        walletChooseAddressDialog.setOnAddressItemClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("addressType", mType);
        walletChooseAddressDialog.setArguments(bundle);
        walletChooseAddressDialog.show(getFragmentManager(),"WalletChooseAddressDialog");
    }

    @Override
    public void addressItemClickListener(AddressBean mAddressBean, int addressItemPosition) {
        // Picking an item replaces mType with the item's coinbase id, so later validation, hints
        // and the saved coinbase id follow that coin. The picked address goes into the choose
        // label, not into the receive field.
        if (mAddressBean != null) {
            mTvChooseAddress.setText(mAddressBean.getAddress());
            mType = mAddressBean.getCoinbase_id();
            showHintText();
        }
    }

   /**
    * One watcher class serves all three fields; the stored view id picks which flag to recompute,
    * and the button state is then rebuilt from all three flags.
    */
   class MyTextWatcher implements TextWatcher {
       private int id;

       public MyTextWatcher(int id) {
           this.id = id;
       }

       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {

           if (id == R.id.et_name) {
               if (!TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                   mIsNameOk = true;
               } else {
                   mIsNameOk = false;
               }
           }else if(id == R.id.et_remark){
               // Below 21 means at most 20 characters after trimming. For example, 20 keeps save
               // possible and 21 disables it.
               if (mEtRemark.getText().toString().trim().length() < 21) {
                   mIsRemarksOk = true;
               } else {
                   mIsRemarksOk = false;
               }
           }else if(id == R.id.et_receive_address){
               if (!TextUtils.isEmpty(mEtReceiveAddress.getText().toString().trim())) {
                   mIsReceiveAddressOk = true;
               } else {
                   mIsReceiveAddressOk = false;
               }
           }
           if(mIsNameOk && mIsRemarksOk && mIsReceiveAddressOk){
               mBtSave.setEnabled(true);
           }else{
               mBtSave.setEnabled(false);
           }
           
       }

       @Override
       public void afterTextChanged(Editable s) {

       }
   }
}
