/*
 * Shows the current wallet's stored mnemonic words as labels and passes them on to the
 * verification step. onCreate builds the views and opens a tip dialog at once, then reads the
 * mnemonic for the current wallet id from SPUtils and splits it into LableBean entries. The
 * next-step button passes that list and the "from" extra to BackupWordsStepTwoActivity. A
 * BackupWordsTwoFinishEvent closes this screen after verification succeeds.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.event.BackupWordsTwoFinishEvent;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.lable.FlowLayout;
import com.qm.bitdata.pro.view.lable.LableBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 钱包备份
 */
public class BackupWordsStepOneActivity extends BaseAcyivity {


    private Dialog mDialog;
    private FlowLayout mFlowLayout;
    /**
     * Word labels in mnemonic order, sent whole as the serializable "lableBeanList" extra, so step
     * two receives them in this order before it shuffles them.
     */
    private ArrayList<LableBean> mLableBeanList;
    /**
     * The caller's "from" extra, only forwarded to step two, where an empty value makes it open
     * MyWalletActivity after a successful check.
     */
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_words_step_one);
        initView();
        initData();
    }

    private void initView() {

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mFlowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        Button bt_next = (Button) findViewById(R.id.bt_next_step);
        ivBack.setOnClickListener(mOnClickFastListener);
        bt_next.setOnClickListener(mOnClickFastListener);
        // The tip is opened from initView, before initData fills in the words, so every launch of
        // this screen shows it.
        showTipDialog();

    }

    private void initData() {
        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra("from");
        }
        String mnemonic = SPUtils.getMnemonic(this, App.getInstance().getId());
        // Splitting on runs of whitespace turns "a  b\tc" into three words rather than leaving
        // empty entries between repeated spaces.
        String[] mnemonicsArray = mnemonic.split("\\s+");
        mLableBeanList = new ArrayList<LableBean>();
        if (null != mnemonicsArray) {
            for (String str : mnemonicsArray) {
                LableBean lableBean = new LableBean(str, 1, false);
                mLableBeanList.add(lableBean);
                mFlowLayout.setLableData(mLableBeanList);
            }
        }
    }

    /**
     * Step two posts this event after a successful check, and finishing here keeps this first step
     * from staying in the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BackupWordsTwoFinishEvent eventMessage) {
        finish();
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_next_step:
                    Intent intent = new Intent(BackupWordsStepOneActivity.this, BackupWordsStepTwoActivity.class);
                    intent.putExtra("from", mFrom);
                    intent.putExtra("lableBeanList", mLableBeanList);
                    startActivity(intent);
                    break;
                case R.id.tv_know:
                    // tv_know sits in the tip dialog's layout but shares this listener, so the
                    // same switch dismisses the tip.
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void showTipDialog() {
        View view = View.inflate(this, R.layout.backup_words_step_one_dialog, null);
        TextView tvknow = (TextView) view.findViewById(R.id.tv_know);
        mDialog = CustomDialog.showDialog(this, view, false);
        tvknow.setOnClickListener(mOnClickFastListener);
    }
}
