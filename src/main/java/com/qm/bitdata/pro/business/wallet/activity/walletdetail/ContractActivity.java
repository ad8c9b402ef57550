/*
 * Lists saved contact addresses under three tabs: all, BTC and ETH. Each tab is a ContractFragment
 * given a "type" argument, and a CommonTabLayout and NoScrollViewPager are kept in step by
 * listeners in both directions. A list panel or an empty panel is shown depending on whether
 * DbWalletUtils returns any rows. That check is repeated when AddContractActivity posts an
 * AddAddressBackEvent. Both add buttons open AddContractActivity and pass on the MoneyTableBean
 * extra received here, and a ChooseAddressBackEvent closes this screen.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ContactAddressBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.event.AddAddressBackEvent;
import com.qm.bitdata.pro.business.wallet.event.ChooseAddressBackEvent;
import com.qm.bitdata.pro.business.wallet.fragment.walletdetail.ContractFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractActivity extends BaseAcyivity{

    private CommonTabLayout mCommonTabLayout;
    /**
     * Filled once in initCommonTablayout; running that method again would append duplicate tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private NoScrollViewPager mViewpager;
    private ArrayList<Fragment> mFragmentList;
    private MoneyTableBean mMoneyTableSub;
    private boolean mIsNeedAddEth;
    private ArrayList<String> mTitle;
    private LinearLayout mLlHaveContract;
    private LinearLayout mLlNoContract;
    private ArrayList<ContactAddressBean> mContactAddressList;
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener(){
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_right_add:
                case R.id.iv_add:
                    Intent intent = new Intent(ContractActivity.this, AddContractActivity.class);
                    // mMoneyTableSub is set in initData, after these listeners are attached, but
                    // clicks can only arrive after onCreate returns, so the extra is already read
                    // by then.
                    intent.putExtra("mMoneyTableSub", mMoneyTableSub);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        // initView must come first because initData configures mCommonTabLayout and mViewpager,
        // which initView binds.
        initView();
        initData();
    }

    private void initView() {
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        ImageView mIvAdd = (ImageView) findViewById(R.id.iv_add);
        mLlHaveContract = (LinearLayout) findViewById(R.id.ll_have_contract);
        mLlNoContract= (LinearLayout) findViewById(R.id.ll_no_contract);
        Button mBtRightAdd = (Button) findViewById(R.id.bt_right_add);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.viewpager);

        mIvBack.setOnClickListener(mOnClickFastListener);
        mIvAdd.setOnClickListener(mOnClickFastListener);
        mBtRightAdd.setOnClickListener(mOnClickFastListener);

        // A null or empty result shows the empty panel; one or more rows show the list panel.
        mContactAddressList = DbWalletUtils.getContactAddressTable(this);
        if(mContactAddressList != null && mContactAddressList.size() > 0){
            mLlHaveContract.setVisibility(View.VISIBLE);
            mLlNoContract.setVisibility(View.GONE);
        }else{
            mLlHaveContract.setVisibility(View.GONE);
            mLlNoContract.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        if (getIntent() != null) {
            mMoneyTableSub = (MoneyTableBean) getIntent().getSerializableExtra("mMoneyTableSub");
        }
        // Title, fragment and tab order must match, because the same index is used by the tab
        // listener, the pager listener and MyAdapter: index 0 is all, 1 is BTC and 2 is ETH.
        mTitle = new ArrayList<>();
        mTitle.add(getResources().getString(R.string.all));
        mTitle.add(getResources().getString(R.string.wallet_BTC));
        mTitle.add(getResources().getString(R.string.wallet_ETH));

        mFragmentList = new ArrayList<>();
        Bundle data0 = new Bundle();
        // The all tab uses the literal "all", while the other two use the coin constants that
        // AddContractActivity stores as coin types.
        data0.putSerializable("type", "all");
        ContractFragment contractFragment0 = new ContractFragment();
        contractFragment0.setArguments(data0);
        mFragmentList.add(contractFragment0);


        Bundle data1 = new Bundle();
        data1.putSerializable("type", Constant.BTC);
        ContractFragment contractFragment1 = new ContractFragment();
        contractFragment1.setArguments(data1);
        mFragmentList.add(contractFragment1);

        Bundle data2 = new Bundle();
        data2.putSerializable("type", Constant.ETH);
        ContractFragment contractFragment2 = new ContractFragment();
        contractFragment2.setArguments(data2);
        mFragmentList.add(contractFragment2);

        initCommonTablayout();

        // With three pages, a limit of 3 keeps every fragment alive while switching tabs, so none
        // is rebuilt.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseAddressBackEvent ChooseAddressBackEvent) {
        if(ChooseAddressBackEvent != null){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddAddressBackEvent AddAddressBackEvent) {
        // Same check as in initView, rerun after a new contact is saved so that the first saved
        // contact replaces the empty panel.
        mContactAddressList = DbWalletUtils.getContactAddressTable(this);
        if(mContactAddressList != null && mContactAddressList.size() > 0){
            mLlHaveContract.setVisibility(View.VISIBLE);
            mLlNoContract.setVisibility(View.GONE);
        }else{
            mLlHaveContract.setVisibility(View.GONE);
            mLlNoContract.setVisibility(View.VISIBLE);
        }
    }

    private void initCommonTablayout() {
        mCommonTabLayout.setIndicatorColor(getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(getResources().getColor(R.color.textColor9));
        mCommonTabLayout.setIndicatorWidth(25);
        // One TabEntity per title, with both icon ids set to 0.
        for (int i = 0; i < mTitle.size(); i++) {
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab indicator in step when the page changes from the pager side.
            mCommonTabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the prebuilt fragments from mFragmentList and the titles from mTitle by index, so
     * both lists must stay the same length.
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
            return mTitle.get(position);
        }
    }
}
