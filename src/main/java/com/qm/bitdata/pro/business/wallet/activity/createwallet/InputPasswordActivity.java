/*
 * Asks for the wallet password before a protected wallet action, chosen by the "from" extra:
 * opening the backup-words flow, deleting a wallet, showing its private key, or opening the import
 * screen. Wrong attempts are counted per user in preferences under LEFT_CHANCE. When the count
 * reaches zero, the current time is saved under WRONG_PASSWORD_MORE_THAN_FIVE, and later tries are
 * refused until a full hour has passed. The sure button checks that lock first; passWordOk then
 * compares the input with the stored password and either routes onward or counts the failure.
 * Deletion is confirmed in a dialog, then sent to the server; on success the wallet is removed
 * from the local database and refresh events are posted.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.activity.ImportWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.PrivateKeyActivity;
import com.qm.bitdata.pro.business.wallet.bean.CreateImportWalletBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshManageWalletEvent;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 数字钱包，输入密码的页面
 *
 */

public class InputPasswordActivity extends BaseAcyivity{

    private EditText mEtPassword;
    /**
     * Values acted on are CreateWalletSuccessActivity, WalletManageDetailActivity_backup_word,
     * WalletManageDetailActivity_del_wallet, WalletManageDetailActivity_private_key,
     * CreatedImportedWalletFragment and CreateWalletActivity_start_import. Any other value keeps
     * the layout's title, and a correct password then just closes the screen.
     */
    private String mFrom;  // 区分从哪个页面跳转到此页面
    /**
     * Wallet passed in by the caller. It is forwarded to the private-key screen and supplies the
     * address and ids used when deleting.
     */
    private CreateImportWalletBean mCreateImportWalletBean;
    /**
     * Loaded in onCreate with a default of 5, lowered on each wrong password and written back to
     * preferences each time.
     */
    private int mLiftChance;  //   输入密码还剩几次机会
    /**
     * Delete confirmation dialog, created in showEnsureDelDialog. Its two buttons share
     * mOnClickFastListener with the screen's own views.
     */
    private Dialog mDialog;
    private TextView mTvTitle;

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    // 返回
                    finish();
                    break;
                case R.id.bt_sure:

                    Long defaultTime = Long.valueOf("0");
                    Long withPasswordDisableTime =Long.valueOf(String.valueOf(defaultTime));

                    SPUtils.get(InputPasswordActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(defaultTime)));

                    // Empty or blank input only shows a toast and uses up no attempt.
                    if(TextUtils.isEmpty(mEtPassword.getText().toString().trim())){
                        showToast(getResources().getString(R.string.wallet_please_input_password));
                    }else{
                        // A stored value above 0 is the lockout start in milliseconds. 0, which is
                        // both the default and the value a correct password writes, means there is
                        // no lock.
                        if (SPUtils.get(InputPasswordActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(defaultTime))) != null){
                            long money = Long.valueOf(String.valueOf(SPUtils.get(InputPasswordActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(defaultTime)))));
                            if(money > 0){
                                // 判断距离锁定时间是否已超过1小时
                                Long currentTime = System.currentTimeMillis();
                                // Integer division by 3,600,000 gives whole hours since lockout.
                                // For example, 90 minutes is 5,400,000 ms, which gives 1, so the
                                // password is checked; 59 minutes gives 0, so the wait message is
                                // shown and no attempt is used.
                                Long elapsedMinutes = (currentTime - money) / (1000 * 60 * 60);
                                Long hours = 1L;
                                if(elapsedMinutes >= hours ){
                                    passWordOk();
                                }else{
                                    showToast(getResources().getString(R.string.wallet_wrong_password_left_chance_zero_wait_hour));
                                }
                            }else{
                                passWordOk();
                            }
                        }else{
                            passWordOk();
                        }
                    }
                    break;
                // Cancelling the delete dialog closes the whole screen, so the deletion is
                // abandoned.
                case R.id.tv_dialog_cancel:
                    finish();
                    mDialog.dismiss();
                    break;
                // Confirming sends the delete request. The screen stays open until the response
                // arrives.
                case R.id.tv_dialog_sure:
                    mDialog.dismiss();
                    delWallet();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_wallet_help_words);
        initView();
        initData();
        // Read after the views are set up, so the count is in place before any tap. It is 5 when
        // nothing is saved yet.
        mLiftChance = (Integer) SPUtils.get(this, Constant.LEFT_CHANCE + App.getInstance().getId(), 5);
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        Button btSure = (Button) findViewById(R.id.bt_sure);

        ivBack.setOnClickListener(mOnClickFastListener);
        btSure.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {

        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra("from");
            mCreateImportWalletBean = (CreateImportWalletBean) getIntent().getSerializableExtra("createImportWalletBean");
            // Sets the title for the caller. CreateWalletSuccessActivity and any value not listed
            // keep the title from the layout.
            if (!("CreateWalletSuccessActivity".equals(mFrom))) {
                if ("WalletManageDetailActivity_del_wallet".equals(mFrom)) {
                    mTvTitle.setText(R.string.wallet_del_wallet);
                } else if ("WalletManageDetailActivity_private_key".equals(mFrom)) {
                    mTvTitle.setText(R.string.wallet_out_import_personal);
                } else if ("CreatedImportedWalletFragment".equals(mFrom) || "CreateWalletActivity_start_import".equals(mFrom)) {
                    mTvTitle.setText(R.string.wallet_import_wallet);
                }
            }
        }
    }

    private void passWordOk() {
        String localPassWord = (String) SPUtils.get(this, Constant.WALLET_PASSWORD + App.getInstance().getId(), "");
        String typed = mEtPassword.getText().toString().trim();
        // The wallet password is stored as its SHA-256; one kept by an earlier version, as typed.
        if (EncodeUtil.sha256(typed).equals(localPassWord) || typed.equals(localPassWord)) {

            // A correct password clears the lock time and restores five attempts, so earlier
            // failures do not carry over to the next check.
            SPUtils.put(InputPasswordActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(0)));
            SPUtils.put(this, Constant.LEFT_CHANCE + App.getInstance().getId(), 5);
            if ("CreateWalletSuccessActivity".equals(mFrom) || "WalletManageDetailActivity_backup_word".equals(mFrom)) {
                Intent intent = new Intent(this, BackupWordsStepOneActivity.class);
                startActivity(intent);
            } else if ("WalletManageDetailActivity_del_wallet".equals(mFrom)) {
                // Returns before finish() so the screen stays open behind the confirmation dialog,
                // whose buttons are handled in onFastClick.
                showEnsureDelDialog();
                return;
            } else if ("WalletManageDetailActivity_private_key".equals(mFrom)) {
                Intent intent = new Intent(this , PrivateKeyActivity.class);
                intent.putExtra("createImportWalletBean", mCreateImportWalletBean);
                startActivity(intent);
            } else if ("CreatedImportedWalletFragment".equals(mFrom)) {
                Intent intent = new Intent(this , ImportWalletActivity.class);
                startActivity(intent);
            } else if ("CreateWalletActivity_start_import".equals(mFrom)) {
                Intent intent = new Intent(this , ImportWalletActivity.class);
                intent.putExtra("from", "CreateWalletActivity_start_import");
                startActivity(intent);
            }
            finish();
        } else {

            // A count of 0 left over from an expired lock is first reset to 5, so the first wrong
            // try after the hour leaves 4.
            if(mLiftChance <= 0){
                mLiftChance = 5;
            }
            mLiftChance --;
            // Example: with 1 attempt left, a wrong password makes it 0, saves the current time as
            // the lock start and shows the wait message. With 3 left, it becomes 2 and the toast
            // shows 2.
            if(mLiftChance == 0){
                SPUtils.put(InputPasswordActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), System.currentTimeMillis());
                showToast(getResources().getString(R.string.wallet_wrong_password_left_chance_zero_wait_hour));
            } else{
                showToast(String.format(getResources().getString(R.string.wallet_wrong_password_left_chance), mLiftChance + ""));
            }
            SPUtils.put(InputPasswordActivity.this, Constant.LEFT_CHANCE + App.getInstance().getId(), mLiftChance);
        }
    }

    /**
     * Sends the wallet address to the server. On status 200 it closes the screen, deletes the
     * wallet row and its coin rows by wallet id, and posts events so the wallet and manage-wallet
     * views refresh. Any other status only shows the server message, and only when there is one;
     * exceptions are logged.
     */
    private void delWallet() {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status == 200) {
                        finish();
                        finish();
                        DbWalletUtils.delWalletBean(mCreateImportWalletBean.getWallet_id(), InputPasswordActivity.this);
                        DbWalletUtils.delMoneyBean(mCreateImportWalletBean.getWallet_id(), InputPasswordActivity.this);
                        EventBus.getDefault().post(new RefreshWalletEvent("delete"));
                        EventBus.getDefault().post(new RefreshManageWalletEvent("delete",mCreateImportWalletBean.getBlockid(),mCreateImportWalletBean.getWallet_id()));
                    } else if (!TextUtils.isEmpty(objectBaseResponse.message)) {
                        showToast(objectBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // With no wallet passed in, the request is sent without an address.
        if (mCreateImportWalletBean != null) {
            params.put("address", mCreateImportWalletBean.getAddress());
        }
        WalletRequest.getInstance().delWallet(context, params, callback);
    }

    /**
     * Both dialog buttons go to mOnClickFastListener, which handles tv_dialog_cancel and
     * tv_dialog_sure.
     */
    private void showEnsureDelDialog() {
        View view1 = View.inflate(this, R.layout.privatekey_tip_dialog, null);// 由layout文件创建一个View对象
        TextView mTvCancel = (TextView) view1.findViewById(R.id.tv_dialog_cancel);
        TextView mTvSure = (TextView) view1.findViewById(R.id.tv_dialog_sure);
        mDialog = CustomDialog.showDialog(this, view1, false );
        mTvCancel.setOnClickListener(mOnClickFastListener);
        mTvSure.setOnClickListener(mOnClickFastListener);
    }
}
