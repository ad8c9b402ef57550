/*
 * Lets the user import a wallet of the chosen kind through tabs for help words and private key,
 * plus a keystore tab for ETH only. The ImportWalletBean and the "from" marker from the Intent go
 * to each page fragment in one shared Bundle. The block id picks both the tab titles and the
 * header text. Pages and titles must line up by position, because the adapter reads titles by
 * index. When an import completes, a RefreshWalletEvent closes the screen, first opening wallet
 * management if the user came from the create-wallet flow.
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.wallet.bean.ImportWalletBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalleKeyStoreFragment;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletHelpWordFragment;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletPrivateKeyFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImportWalletDetailActivity extends BaseAcyivity implements View.OnClickListener {

    private ImageView iv_back;
    private CommonTabLayout mCommonTabLayout;
    private NoScrollViewPager mViewpager;
    /**
     * Tab titles; set in initData only for ETH (three) or BTC (two), matching the number of pages
     * added for that block id.
     */
    private String[] mTitle;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList;
    private TextView mTvTitle;

    /**
     * Caller marker from the Intent; it is passed to the pages and checked again when an import
     * finishes.
     */
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_wallet_detail);
        initView();
        initData();
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mCommonTabLayout = findViewById(R.id.common_tablayout);
        mViewpager = findViewById(R.id.viewpager);
        iv_back.setOnClickListener(this);
    }

    private void initData() {

        // Stays null if there is no Intent or no such extra, and then neither block-id branch
        // below runs.
        ImportWalletBean importWalletBean = null;
        if (null != getIntent()) {
            importWalletBean = (ImportWalletBean) getIntent().getSerializableExtra("importWalletBean");
            mFrom = getIntent().getStringExtra("from");
        }

        mFragmentList = new ArrayList<>();
        // The same Bundle instance becomes the arguments of all three fragments, so each reads the
        // same bean and marker.
        Bundle bundle = new Bundle();
        bundle.putSerializable("importWalletBean", importWalletBean);
        bundle.putString("from", mFrom);

        ImportWalletHelpWordFragment importWalletHelpWordFragment = new ImportWalletHelpWordFragment();
        importWalletHelpWordFragment.setArguments(bundle);
        mFragmentList.add(importWalletHelpWordFragment);

        ImportWalletPrivateKeyFragment importWalletPrivateKeyFragment = new ImportWalletPrivateKeyFragment();
        importWalletPrivateKeyFragment.setArguments(bundle);
        mFragmentList.add(importWalletPrivateKeyFragment);

        // Created for every block id, but added to the pages only in the ETH branch below.
        ImportWalleKeyStoreFragment importWalleKeyStoreFragment = new ImportWalleKeyStoreFragment();
        importWalleKeyStoreFragment.setArguments(bundle);
        if (null != importWalletBean) {
            if (Constant.ETH.equals(importWalletBean.getBlockid())) {
                // Example: for ETH there are three titles and three pages (help words, private
                // key, keystore); for BTC there are two of each, leaving out the keystore page.
                mTitle = new String[]{context.getResources().getString(R.string.wallet_help_words), context.getResources().getString(R.string.wallet_private_key), context.getResources().getString(R.string.wallet_key_store)};
                mFragmentList.add(importWalleKeyStoreFragment);
                // The header formats the import string resource with the chain's short name.
                mTvTitle.setText(String.format(getResources().getString(R.string.wallet_import_no_sure_wallet), Constant.ETH_SHORT_NAME));
            } else if (Constant.BTC.equals(importWalletBean.getBlockid())) {
                mTitle = new String[]{context.getResources().getString(R.string.wallet_help_words), context.getResources().getString(R.string.wallet_private_key)};
                mTvTitle.setText(String.format(getResources().getString(R.string.wallet_import_no_sure_wallet), Constant.BTC_SHORT_NAME));
            }
        }

        initCommonTablayout();
        // A limit of 3 keeps every page of this screen, at most three, alive while switching tabs.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        // The adapter is set after the tabs are built, so both reflect the same titles and page
        // list.
        mViewpager.setAdapter(new ImportWalletDetailActivity.MyAdapter(getSupportFragmentManager()));
    }

    private void initCommonTablayout() {
        mCommonTabLayout.setIndicatorColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor9));
        mCommonTabLayout.setIndicatorWidth(15);

        for (int i = 0; i < mTitle.length; i++) {
            mTabEntities.add(new TabEntity(mTitle[i], 0, 0));
        }

        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without a scroll animation.
                mViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Mirrors page changes back onto the tab bar.
            mCommonTabLayout.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Reads pages from mFragmentList and titles from mTitle at the same position.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is given this listener, so any click handled here closes the screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshWalletEvent event) {
        if (event != null) {
            if ("import".equals(event.getType())) {//导入完成，退出
                // Only the create-wallet flow goes on to wallet management, carrying the same
                // marker; every "import" event finishes this screen either way.
                if (!TextUtils.isEmpty(mFrom) && "CreateWalletActivity_start_import".equals(mFrom)) {
                    //进入钱包管理
                    Intent intent = new Intent(this, WalletMangeActivity.class);
                    intent.putExtra("from", "CreateWalletActivity_start_import");
                    startActivity(intent);
                }
                finish();

            }
        }
    }
}
