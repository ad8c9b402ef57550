/*
 * Lists wallets on two pages, created and imported, each a CreatedImportedWalletFragment, in a
 * NoScrollViewPager under a CommonTabLayout. Tab and pager stay in step both ways: choosing a tab
 * sets the pager item without animation, and a selected page sets the current tab. Each fragment
 * gets its page index as "pos". When the screen is launched with from
 * "CreateWalletActivity_start_import", that tag is also passed to the fragments and the imported
 * page opens first.
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.qm.bitdata.pro.business.wallet.fragment.CreatedImportedWalletFragment;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;

public class WalletMangeActivity extends BaseAcyivity implements View.OnClickListener {

    /**
     * Filled once in initCommonTablayout with one entry per title; the list is kept in a field and
     * never cleared.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout mCommonTabLayout;
    private NoScrollViewPager mViewpager;
    private String[] mTitle;
    private ArrayList<Fragment> mFragmentList;
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_mange);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent()!=null) {
            mFrom = getIntent().getStringExtra("from");
        }
        // The order sets both tab index and page index: 0 is created, 1 is imported.
        mTitle = new String[]{context.getResources().getString(R.string.wallet_have_created), context.getResources().getString(R.string.wallet_have_imported)};
        initCommonTablayout();
        mFragmentList = new ArrayList<>();
        // Builds exactly two fragments to match the two titles, since getPageTitle indexes mTitle
        // by the same position.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("pos", i);
            // Only the "CreateWalletActivity_start_import" tag is forwarded; any other "from"
            // value is dropped and the fragments see only "pos".
            if (!TextUtils.isEmpty(mFrom)) {
                if ("CreateWalletActivity_start_import".equals(mFrom)) {
                    bundle.putString("from", mFrom);
                }
            }
            CreatedImportedWalletFragment createdWalletFragment = new CreatedImportedWalletFragment();
            createdWalletFragment.setArguments(bundle);
            mFragmentList.add(createdWalletFragment);
        }
        //预加载fragment
        mViewpager.setOffscreenPageLimit(2);
        // The listener is attached before setCurrentItem(1), so the jump to page 1 fires
        // onPageSelected and moves the tab indicator to the same page.
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        if ("CreateWalletActivity_start_import".equals(mFrom)) {
            mViewpager.setCurrentItem(1);
        }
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
                // false skips the smooth-scroll animation, so the page switches at once.
                mViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCommonTabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Returns the prebuilt fragments from mFragmentList instead of making new ones, so each page
     * keeps the arguments set in initData.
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
            // Titles come from mTitle, whose length must stay equal to mFragmentList's size, or
            // this index goes out of range.
            return mTitle[position];
        }
    }
}
