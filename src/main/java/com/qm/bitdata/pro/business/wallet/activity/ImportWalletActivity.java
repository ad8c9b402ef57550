/*
 * Lists the two wallet kinds that can be imported, a BTC/USDT entry and an ETH entry, built
 * locally from Constant values. Tapping an entry opens ImportWalletDetailActivity with that entry
 * and passes on the caller's "from" marker when it is the create-wallet import flow. The screen
 * closes itself when an import finishes, which is signalled by a RefreshWalletEvent of type
 * "import".
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.adapter.ImportWalletAdapter;
import com.qm.bitdata.pro.business.wallet.bean.ImportWalletBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导入钱包
 */
public class ImportWalletActivity extends BaseAcyivity {


    private ImageView iv_back;
    private RecyclerView mRecyclerView;
    private ArrayList<ImportWalletBean> mImportWalletList;

    /**
     * Read from the "from" extra; only the value "CreateWalletActivity_start_import" changes
     * behaviour, by being passed on to the detail screen.
     */
    private String mFrom;//区分来源页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_wallet);
        initView();
        initData();
    }

    private void initData() {

        if (null != getIntent()) {
            mFrom = getIntent().getStringExtra("from");
        }
        mImportWalletList = new ArrayList<>();

        ImportWalletBean main = new ImportWalletBean();
        main.setCoin_logo(Constant.BTC_COIN_LOGO);
        main.setBlockid(Constant.BTC);
        main.setWallet_name("BTC/USDT");
        ImportWalletBean eth = new ImportWalletBean();
        eth.setCoin_logo(Constant.ETH_COIN_LOGO);
        eth.setBlockid(Constant.ETH);
        eth.setWallet_name(Constant.ETH_SHORT_NAME);
        // The order of adding sets the row order, and the position in the click handler indexes
        // this same list.
        mImportWalletList.add(main);
        mImportWalletList.add(eth);

        ImportWalletAdapter importWalletAdapter = new ImportWalletAdapter(mImportWalletList,this);
        mRecyclerView.setAdapter(importWalletAdapter);
        importWalletAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入导入钱包详情
                Intent intent = new Intent(ImportWalletActivity.this,ImportWalletDetailActivity.class);
                // Any other value, or none, is not forwarded, so the detail screen does not open
                // wallet management after importing.
                if (!TextUtils.isEmpty(mFrom)&&"CreateWalletActivity_start_import".equals(mFrom)){
                    intent.putExtra("from","CreateWalletActivity_start_import");
                }
                // The bean is sent as a Serializable extra, and the detail screen reads it back
                // under the same key.
                intent.putExtra("importWalletBean",mImportWalletList.get(position));
                startActivity(intent);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshWalletEvent event) {
        if (event != null){
            // Other event types are ignored, so the list stays open for them.
            if ("import".equals(event.getType())){//导入完成，退出
                finish();
            }
        }
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_back.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                finish();
            }
        });
    }
}
