/*
 * Hosts one TradingDetailFragment page per non-null HomePloyListModle entry, with a
 * CommonTabLayout kept in step with the ViewPager. Each page gets the entry's url and coinbase_id
 * as arguments, and tabs are built with the same null skip so tab i and page i refer to the same
 * entry. Selecting a tab moves the pager and selecting a page moves the tab strip. mCoinbase_id
 * follows the page on screen, and the share button posts a ShareTradeEvent carrying it over
 * EventBus for whatever subscriber handles sharing.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.home.TradingDetailFragment;
import com.qm.bitdata.pro.business.home.event.ShareTradeEvent;
import com.qm.bitdata.pro.business.home.modle.HomePloyListModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//交易所详情
public class TradingDetailActivity extends BaseAcyivity {
    private LinearLayout back_layout;
    private TextView title_tv;
    private LinearLayout share_layout;
    private CommonTabLayout common_tablayout;
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<HomePloyListModle> mPolyList;
    /**
     * Coinbase id of the page on screen; set in initView, replaced in onPageSelected and read by
     * the share button.
     */
    private String mCoinbase_id;

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the same title string as initView again on every resume.
        title_tv.setText(getResources().getString(R.string.trade_static_safe));  //标题栏显示
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_detail);
        initView();
    }

    private void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(getResources().getString(R.string.trade_static_safe));
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        common_tablayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();

        if (getIntent() != null) {
            // Stays null when the extra is absent.
            mPolyList = (ArrayList<HomePloyListModle>) getIntent().getSerializableExtra("poly_list");
        }
        // Pages and tabs are built from HomePageFragment.mPoly_list, or from the intent list when
        // it is null. When both are null, the pager gets no pages and no tabs.
        if (HomePageFragment.mPoly_list != null) {
            mPolyList = (ArrayList<HomePloyListModle>) HomePageFragment.mPoly_list;
        }
        if (mPolyList != null) {
            for (int i = 0; i < mPolyList.size(); i++) {
                if (mPolyList.get(i) != null) {
                    // Sharing uses the first non-null entry's coinbase id until onPageSelected replaces it.
                    if (fragmentList.isEmpty()) {
                        mCoinbase_id = mPolyList.get(i).getCoinbase_id();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mPolyList.get(i).getUrl());
                    bundle.putString("coinbase_id", mPolyList.get(i).getCoinbase_id());
                    TradingDetailFragment fragment = new TradingDetailFragment();
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                }
            }

            initCommonTablayout();  //初始化二级tablayout
        }
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // Keeps up to three pages on each side of the current one alive, so switching between a
        // few entries does not rebuild their fragments.
        viewpager.setOffscreenPageLimit(3);
        // getCount follows fragmentList, so with no list the pager has zero pages.
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(share_layout)) {
                // The share payload is whichever coinbase id was last recorded for the current
                // page.
                EventBus.getDefault().post(new ShareTradeEvent(mCoinbase_id));

            }
        }
    };

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles read mPolyList by the pager position.
            return mPolyList.get(position).getCoinbase_name();
        }
    }

    private void initCommonTablayout() {
        common_tablayout.setIndicatorColor(getResources().getColor(R.color.textColor9));  //指示器下横线的颜色
        common_tablayout.setTextSelectColor(getResources().getColor(R.color.textColor1));  //指示器字体的颜色
        common_tablayout.setTextUnselectColor(getResources().getColor(R.color.textColor1));
        common_tablayout.setIndicatorWidth(22f); //指示器下横线宽度

        // Skips null entries exactly as the fragment loop does, keeping tab positions aligned with
        // page positions.
        for (int i = 0; i < mPolyList.size(); i++) {
            if (mPolyList.get(i) != null) {
                mTabEntities.add(new TabEntity(mPolyList.get(i).getCoinbase_name(), 0, 0));
            }
        }

        common_tablayout.setTabData(mTabEntities);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without the smooth-scroll animation; onPageSelected then
                // updates mCoinbase_id.
                viewpager.setCurrentItem(position, false);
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

            // The bounds and arguments checks guard the lookup; the id comes from the fragment's
            // own arguments rather than from mPolyList.
            if (position < fragmentList.size() && fragmentList.get(position).getArguments() != null) {
                mCoinbase_id = fragmentList.get(position).getArguments().getString("coinbase_id");
                L.e("mCoinbase_id====" + mCoinbase_id);
            }
            // Keeps the tab strip in step when the user swipes instead of tapping a tab.
            common_tablayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };



}
