/*
 * Shows the wallet-created screen, where the user either starts a mnemonic backup or chooses to
 * wait. Waiting opens a warning dialog whose two buttons reuse the same click listener: one
 * returns to this screen, the other skips backup, finishes this screen and opens MyWalletActivity.
 * A BackupWordsTwoFinishEvent closes the screen, and the back key is ignored.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.event.BackupWordsTwoFinishEvent;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.view.CustomDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateWalletSuccessActivity extends BaseAcyivity {

    private Dialog mWarnDialog;
    private LinearLayout mLlWaite;
    private Button mBtRightBackUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wallet_success);
        initView();
    }

    private void initView() {
        mBtRightBackUp = (Button) findViewById(R.id.bt_right_backup);
        mLlWaite = (LinearLayout) findViewById(R.id.ll_waite);
        mBtRightBackUp.setOnClickListener(mOnClickFastListener);
        mLlWaite.setOnClickListener(mOnClickFastListener);
    }

    /**
     * Delivered on the main thread; when the backup flow posts this event, the screen is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BackupWordsTwoFinishEvent event) {
        finish();
    }


    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.bt_right_backup:
                    // The "from" extra tells InputPasswordActivity which screen opened it; this
                    // screen stays open until the finish event arrives.
                    Intent gotoInputPasswordActivity = new Intent(CreateWalletSuccessActivity.this, InputPasswordActivity.class);
                    gotoInputPasswordActivity.putExtra("from", "CreateWalletSuccessActivity");
                    startActivity(gotoInputPasswordActivity);
                    break;
                // Reached only from the warning dialog, which assigns mWarnDialog before these
                // buttons can be clicked.
                case R.id.bt_dialog_right_backup:
                    mWarnDialog.dismiss();
                    break;
                case R.id.ll_skip:
                    mWarnDialog.dismiss();
                    finish();
                    Intent gotoMyWalletActivity = new Intent(CreateWalletSuccessActivity.this, MyWalletActivity.class);
                    startActivity(gotoMyWalletActivity);
                    break;
                case R.id.ll_waite:
                    final View waitbackupview = View.inflate(CreateWalletSuccessActivity.this, R.layout.wallet_wait_backup_dialog, null);
                    mWarnDialog = CustomDialog.showDialog(CreateWalletSuccessActivity.this, waitbackupview, false);
                    Button btRight = (Button) waitbackupview.findViewById(R.id.bt_dialog_right_backup);
                    LinearLayout ll_skip = (LinearLayout) waitbackupview.findViewById(R.id.ll_skip);
                    // Passing this routes the dialog's buttons through the same switch, to the
                    // bt_dialog_right_backup and ll_skip cases.
                    btRight.setOnClickListener(this);
                    ll_skip.setOnClickListener(this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does not call super, so the back key does nothing and the user must pick a button to leave.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
