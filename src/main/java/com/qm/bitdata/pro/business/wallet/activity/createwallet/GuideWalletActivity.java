/*
 * Shows the wallet guide screen, where the user either starts creating a wallet or starts
 * importing one. Both buttons open UserAgreementActivity and close this screen; import is marked
 * by a "type" extra of "start_import". While building the view, it also seeds shared state for the
 * current user: a default list of four coin entries handed to the App singleton, plus per-user
 * preferences for hiding zero balances and for the number of password attempts left. A one-button
 * tip dialog is shown each time the screen is created.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.ArrayList;

/**
 * 钱包指引页面
 */

public class GuideWalletActivity extends BaseAcyivity {

    private Button mBtCreateWallet;
    private Button mBtImportWallet;
    /**
     * Default coin entries built in createMainList and passed to App; this class does not read
     * them anywhere else.
     */
    private ArrayList<MoneyTableBean> mList;
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {

        @Override
        public void onFastClick(View view) {

            switch (view.getId()) {
                case R.id.bt_create_wallet:
                    Intent createActivity = new Intent(GuideWalletActivity.this, UserAgreementActivity.class);
                    startActivity(createActivity);
                    // Closing the guide means pressing back on the agreement screen does not
                    // return here.
                    finish();
                    break;
                case R.id.bt_import_wallet:
                    Intent importActivity = new Intent(GuideWalletActivity.this, UserAgreementActivity.class);
                    // UserAgreementActivity forwards this value to CreateWalletActivity, and this
                    // is the only thing that separates the import path from the create path.
                    importActivity.putExtra("type", "start_import");
                    startActivity(importActivity);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_wallet);
        initView();
    }

    private void initView() {
        mBtCreateWallet = (Button) findViewById(R.id.bt_create_wallet);
        mBtImportWallet = (Button) findViewById(R.id.bt_import_wallet);
        mBtCreateWallet.setOnClickListener(mOnClickFastListener);
        mBtImportWallet.setOnClickListener(mOnClickFastListener);
        setCustomTitle(context.getResources().getString(R.string.my_wallet));
        // The list is built before the preferences are reset and the dialog is shown, so App
        // already holds the defaults when the user first sees the screen.
        createMainList();
        // 初始化一些值
        SPUtils.put(GuideWalletActivity.this, Constant.IS_HIDE_ZERO_NUM + App.getInstance().getId(), false);
        SPUtils.put(GuideWalletActivity.this, Constant.LEFT_CHANCE + App.getInstance().getId(), 5);
        showTipDialog();
    }

    /**
     * The dialog's single button only dismisses it. The dialog reference is final so the anonymous
     * listener can reach it.
     */
    private void showTipDialog() {
        final CustomDialog customDialog = CustomDialog.showSingleDialog(this, getString(R.string.my_wallet_function_tip_title), getString(R.string.my_wallet_function_tip_desc), getString(R.string.wallet_i_know), false, false);
        customDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Builds the four default entries in a fixed order: BDT, BTC, ETH, USDT. Each has zero
     * quantity and balance, is_show and type set to "1", and an empty child list, and uses the
     * same constant for blockid and coinbase_id. Only the ETH entry also gets create_type "0".
     */
    private void createMainList() {
        mList = new ArrayList<>();

        MoneyTableBean bdtBean = new MoneyTableBean();
        bdtBean.setCoin_logo(Constant.BDT_COIN_LOGO);
        bdtBean.setCoin_short_name(Constant.BDT_SHORT_NAME);
        bdtBean.setBlockid(Constant.BDT);
        bdtBean.setCoinbase_id(Constant.BDT);
        bdtBean.setTotal_num(0.0);
        bdtBean.setTotal_balance(0.0);
        bdtBean.setIs_show("1");
        bdtBean.setType("1");
        bdtBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        MoneyTableBean btcBean = new MoneyTableBean();
        btcBean.setCoin_logo(Constant.BTC_COIN_LOGO);
        btcBean.setCoin_short_name(Constant.BTC_SHORT_NAME);
        btcBean.setBlockid(Constant.BTC);
        btcBean.setCoinbase_id(Constant.BTC);
        btcBean.setTotal_num(0.0);
        btcBean.setTotal_balance(0.0);
        btcBean.setIs_show("1");
        btcBean.setType("1");
        btcBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        MoneyTableBean ethereumBean = new MoneyTableBean();
        ethereumBean.setCoin_logo(Constant.ETH_COIN_LOGO);
        ethereumBean.setCoin_short_name(Constant.ETH_SHORT_NAME);
        ethereumBean.setBlockid(Constant.ETH);
        ethereumBean.setCoinbase_id(Constant.ETH);
        ethereumBean.setTotal_num(0.0);
        ethereumBean.setTotal_balance(0.0);
        ethereumBean.setIs_show("1");
        ethereumBean.setType("1");
        ethereumBean.setCreate_type("0");
        ethereumBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());

        MoneyTableBean USDTBean = new MoneyTableBean();
        USDTBean.setCoin_logo(Constant.USDT_COIN_LOGO);
        USDTBean.setCoin_short_name(Constant.USDT_SHORT_NAME);
        USDTBean.setBlockid(Constant.USDT);
        USDTBean.setCoinbase_id(Constant.USDT);
        USDTBean.setTotal_num(0.0);
        USDTBean.setTotal_balance(0.0);
        USDTBean.setIs_show("1");
        USDTBean.setType("1");
        USDTBean.setMoneyTableBeans(new ArrayList<MoneyTableBean>());
        mList.add(bdtBean);
        mList.add(btcBean);
        mList.add(ethereumBean);
        mList.add(USDTBean);
        App.getInstance().setNoChangeWalletList(mList);
    }
}
