/*
 * This screen adds a withdrawal address for one coin. The coin name and id come from intent extras
 * and are used in the hint and title. The address can be typed or filled from ScanActivity's
 * result. A text watcher on both fields enables Save only when the address is non-empty and the
 * trimmed remark is 1 to 20 characters long. Save sends the coin id, address and remark to
 * accountAddressCreate. On status 200 the screen closes, posts a refresh event and shows a toast;
 * otherwise it shows the server message if there is one.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.ScanActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddTakeCoinAddressActivity extends BaseAcyivity {

    private EditText mEtAddress;
    private ImageView mIvScan;
    private EditText mEtMark;
    private Button mBtSave;
    /**
     * Filled from intent extras in initData; if an extra is absent, the value is null and the hint
     * and title text show "null".
     */
    private String mCoinbase_name;
    private String mCoinbase_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_take_coin_address);
        initSystemBarTint(true,R.color.white);
        initView();
        initData();
    }

    private void initView(){
        mEtAddress=(EditText) findViewById(R.id.et_address);
        mIvScan=(ImageView)findViewById(R.id.iv_scan);
        mEtMark=(EditText)findViewById(R.id.et_remark);
        mBtSave=(Button)findViewById(R.id.bt_save);

        // Each watcher re-checks both fields, so editing either one updates the Save button.
        mEtAddress.addTextChangedListener(new MyTextWatcher(mEtAddress));
        mEtMark.addTextChangedListener(new MyTextWatcher(mEtMark));
        mIvScan.setOnClickListener(mOnClickFastListener);
        mBtSave.setOnClickListener(mOnClickFastListener);
    }

    private void initData(){
        if(getIntent()!=null){
            mCoinbase_name=getIntent().getStringExtra("coinbase_name");
            mCoinbase_id=getIntent().getStringExtra("coinbase_id");
            mEtAddress.setHint(String.format(getResources().getString(R.string.wallet_input_or_copy_address),mCoinbase_name));
            setCustomTitle(getResources().getString(R.string.add)+" "+mCoinbase_name+" "+getResources().getString(R.string.wallet_address_can_copy));
        }
    }

    private OnClickFastListener mOnClickFastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if(view.equals(mIvScan)){
                //扫一扫
                Intent intent=new Intent(AddTakeCoinAddressActivity.this, ScanActivity.class);
                // The request code 1024 must match the check in onActivityResult, or the scan
                // result is ignored.
                startActivityForResult(intent, 1024);
            }else if(view.equals(mBtSave)){
                //保存
                addTakeCoinAddress();
            }
        }
    };

    private void addTakeCoinAddress(){
        DialogCallback<BaseResponse<Object>> callback=new DialogCallback<BaseResponse<Object>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try{
                    if(objectBaseResponse.status==200){
                        //添加成功
                        AddTakeCoinAddressActivity.this.finish();
                        //刷新提币地址列表
                        EventBus.getDefault().post(new MessageEvent("take_coin_address_fresh"));
                        showToast(mCoinbase_name+getResources().getString(R.string.assets_detail_address_add_success));
                    }else{
                        if(!TextUtils.isEmpty(objectBaseResponse.message)){
                            showToast(objectBaseResponse.message);
                        }
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }
        };

        // The values are trimmed before sending, the same way the watcher trims them when it
        // checks length and emptiness.
        HttpParams urlParams=new HttpParams();
        urlParams.put("coinbase_id",mCoinbase_id);//币种id
        urlParams.put("address",mEtAddress.getText().toString().trim());//提币地址
        urlParams.put("desc",mEtMark.getText().toString().trim());//地址备注
        HomeRequest.getInstance().accountAddressCreate(this,urlParams,callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with request code 1024 and data present is used; an empty result
        // leaves the address field unchanged.
        if (resultCode == RESULT_OK && requestCode == 1024 && data != null) {
            String result=data.getStringExtra("result");
            if(!TextUtils.isEmpty(result)){
                // setText fires the text watcher, so a scanned address can enable Save when the
                // remark is already valid.
                mEtAddress.setText(result);
                // Moves the cursor to the end of the scanned address.
                mEtAddress.setSelection(result.length());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared watcher class; the wrapped EditText only tells which field changed, and the check
     * always reads both fields.
     */
    class MyTextWatcher implements TextWatcher{
        private EditText mEditText;

        public MyTextWatcher(EditText editText){
            this.mEditText=editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(mEditText.equals(mEtAddress)||mEditText.equals(mEtMark)){
                // Example: a remark of "  my wallet  " trims to 9 characters, so Save is enabled
                // if the address is non-empty. A trimmed remark of 21 characters, or an address of
                // only spaces, disables it.
                if(!TextUtils.isEmpty(mEtAddress.getText().toString().trim())&&!TextUtils.isEmpty(mEtMark.getText().toString().trim())&&mEtMark.getText().toString().trim().length()<21){
                    mBtSave.setEnabled(true);
                }else{
                    mBtSave.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
