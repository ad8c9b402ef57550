/*
 * Checks that the user can rebuild the mnemonic by tapping its words in the right order. The word
 * list from step one is shuffled into mFlShow, and each tap on a shown word toggles it in
 * mLableBeanInputList, which mFlInput redraws. On confirm, getChooseEquals compares that input,
 * position by position, with a fresh copy of the mnemonic read from SPUtils. A match opens a
 * non-cancelable success dialog, and a mismatch clears the input and shows the words again.
 * Dismissing the success dialog records the backup flag, posts BackupWordsTwoFinishEvent and may
 * open MyWalletActivity.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.event.BackupWordsTwoFinishEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.lable.FlowLayout;
import com.qm.bitdata.pro.view.lable.LableBean;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 备份助记词2（验证）
 */
public class BackupWordsStepTwoActivity extends BaseAcyivity implements FlowLayout.OnLableItemClickLister {


    private FlowLayout mFlInput;
    private FlowLayout mFlShow;
    /**
     * Reference words parsed from the stored mnemonic in their original order. If SPUtils returns
     * null this stays null, and getChooseEquals then returns false on every attempt.
     */
    private ArrayList<LableBean> mLableBeanListSP;
    /**
     * The list extra from step one, shuffled in place in initData and kept in that order for the
     * rebuild after a wrong answer.
     */
    private ArrayList<LableBean> mLableBeanList;
    /**
     * Words the user has tapped, in tap order, and this order is what gets compared against the
     * stored mnemonic.
     */
    private ArrayList<LableBean> mLableBeanInputList;
    private Dialog mDialog;
    private ArrayList<LableBean> mLableBeanShowList;
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_words_step_two);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mFlInput = (FlowLayout) findViewById(R.id.fl_input);
        mFlShow = (FlowLayout) findViewById(R.id.fl_show);
        Button btSure = (Button) findViewById(R.id.bt_sure);
        btSure.setOnClickListener(mOnClickFastListener);
        ivBack.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        String mnemonic = SPUtils.getMnemonic(context, App.getInstance().getId());
        if (mnemonic != null) {
            String[] mnemonicsArray = mnemonic.split("\\s+");
            mLableBeanListSP = new ArrayList<>();
            if (null != mnemonicsArray) {
                for (String str : mnemonicsArray) {
                    LableBean lableBean = new LableBean(str, 1, true, false);
                    mLableBeanListSP.add(lableBean);
                }
            }

        }


        Intent intent = getIntent();
        if (intent != null) {
            mLableBeanShowList = new ArrayList<>();
            mLableBeanList = (ArrayList<LableBean>) intent.getSerializableExtra("lableBeanList");
            mFrom = intent.getStringExtra("from");
            if (mLableBeanList != null) {
                // Collections.shuffle reorders mLableBeanList itself, so a rebuild after a wrong
                // answer reuses this same shuffled order rather than drawing a new one.
                Collections.shuffle(mLableBeanList);
                for (int i = 0; i < mLableBeanList.size(); i++) {
                    if (mLableBeanList.get(i) != null) {
                        String s = mLableBeanList.get(i).getLableName();
                        LableBean lableBean = new LableBean(s, 1, true, false);
                        mLableBeanShowList.add(lableBean);
                    }
                }
                mFlShow.setLableData(mLableBeanShowList);
                mFlShow.setOnLableItemClickLister(this);
            }
        }
        mLableBeanInputList = new ArrayList<>();
    }

    @Override
    public void onLableItemClick(LableBean lableBean, int position) {
        // A bean that LableBean.equals finds already in the input is removed on the second tap,
        // which lets the user undo a choice. Otherwise the bean is appended at the end.
        if (mLableBeanInputList.contains(lableBean)) {
            mLableBeanInputList.remove(lableBean);
        } else {
            mLableBeanInputList.add(lableBean);
        }
        mFlInput.setLableData(mLableBeanInputList);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            switch (view.getId()) {
                case R.id.bt_sure:
                    if (getChooseEquals()) {
                        showSuccessDialog();
                    } else {
                        // Wrong answer: the input is emptied and the shown words are rebuilt from
                        // the names in mLableBeanList, so the user starts the order over from
                        // nothing.
                        if (mLableBeanInputList != null) {
                            mLableBeanInputList.clear();
                            mFlInput.setLableData(mLableBeanInputList);
                        }
                        if (mLableBeanShowList != null && mLableBeanList != null) {
                            mLableBeanShowList.clear();
                            for (int i = 0; i < mLableBeanList.size(); i++) {
                                if (mLableBeanList.get(i) != null) {
                                    String s = mLableBeanList.get(i).getLableName();
                                    LableBean lableBean = new LableBean(s, 1, true, false);
                                    mLableBeanShowList.add(lableBean);
                                }
                            }
                            mFlShow.setLableData(mLableBeanShowList);
                        }
                        showToast(getResources().getString(R.string.wallet_help_words_wrong_input_again));
                    }

                    break;
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_know:
                    mDialog.dismiss();
                    finish();
                    // mark the mnemonic of this wallet as backed up
                    SPUtils.put(BackupWordsStepTwoActivity.this,Constant.HELP_WORD_EXIST+App.getInstance().getId(),true);
                    // This lets BackupWordsStepOneActivity's Event subscriber finish the first
                    // step as well.
                    EventBus.getDefault().post(new BackupWordsTwoFinishEvent());
                    // TextUtils.isEmpty treats null and "" alike, so a launch without a "from"
                    // extra ends on MyWalletActivity, while any non-empty value starts nothing
                    // further.
                    if (TextUtils.isEmpty(mFrom)) {
                        startActivity(new Intent(BackupWordsStepTwoActivity.this, MyWalletActivity.class));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private boolean getChooseEquals() {

        // Equal length is checked first, so a partial selection fails before any word is compared,
        // and after that the names must match at every index. With stored "a b c", the input "a c
        // b" fails at index 1, and the input "a b" fails on size.
        if (mLableBeanListSP != null && mLableBeanInputList != null && mLableBeanListSP.size() == mLableBeanInputList.size()) {

            for (int i = 0; i < mLableBeanListSP.size(); i++) {
                if (!mLableBeanListSP.get(i).getLableName().equals(mLableBeanInputList.get(i).getLableName())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void showSuccessDialog() {
        View view = View.inflate(this, R.layout.backup_words_success_dialog, null);
        TextView tvknow = (TextView) view.findViewById(R.id.tv_know);
        mDialog = CustomDialog.showDialog(this, view, false);
        // Not cancelable, so the back key cannot close it. Tapping tv_know is the only path in
        // this code that dismisses it and writes the backup flag.
        mDialog.setCancelable(false);
        tvknow.setOnClickListener(mOnClickFastListener);
    }
}
