/*
 * Shows a three-tab screen of trade orders and links to the deal history screen. onCreate parses
 * the trade and key info from JSON intent extras, then init builds the tabs, a ViewPager of three
 * TradeOrdersFragment pages and the click handlers. The tab control and the pager are bound both
 * ways: picking a tab moves the pager, and swiping the pager marks the tab. The history link
 * passes this screen's own extras on to HistoryDealRecordActivity.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.polymerization.fragment.TradeOrdersFragment;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCommissionActivity extends BaseAcyivity {

    private SegmentTabLayout tabLayout;
    /**
     * These defaults only live until init, which replaces them with resource strings before
     * setTabData reads the array.
     */
    private String[] titles = {"全部", "卖出", "买入"};
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private TextView history_tv;
    private LinearLayout back_layout;
    /**
     * Public, so code outside this class can read the parsed trade and key info once onCreate has
     * run.
     */
    public TradeBaseInfo baseInfo;
    public KeyInfo currentKeyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_commission_layout);
        // Both objects are parsed before init, so they are set before any page fragment is
        // attached.
        baseInfo = GsonConvertUtil.fromJson(getIntent().getStringExtra("baseInfo"), TradeBaseInfo.class);
        currentKeyInfo = GsonConvertUtil.fromJson(getIntent().getStringExtra("currentKeyInfo"), KeyInfo.class);
        init();
    }

    private void init() {
        // Tab order is fixed here as all, ask, bid, and page positions follow the same order.
        titles = new String[]{context.getResources().getString(R.string.all), context.getResources().getString(R.string.ask), context.getResources().getString(R.string.bid)};
        tabLayout = (SegmentTabLayout) findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        history_tv = (TextView) findViewById(R.id.history_tv);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        fragmentList = new ArrayList<>();
        // Builds one page per tab, with a "type" argument of position + 1: tab 0 (all) gets 1, tab
        // 1 (ask) gets 2, tab 2 (bid) gets 3. The count must match titles, because getPageTitle
        // indexes titles by the same position.
        for (int i = 0; i < 3; i++) {
            TradeOrdersFragment fragment = new TradeOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without a scroll animation.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 3 is more than the 2 neighbours any of the three pages has, so all pages stay
        // created and switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        history_tv.setOnClickListener(listener);
        back_layout.setOnClickListener(listener);
    }

    /**
     * Serves the fragments built in init rather than making new ones, so getItem and getCount
     * always agree with fragmentList.
     */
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
            return titles[position];
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void Event(MessageEvent event) {

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the segment control in step when the user swipes instead of tapping a tab.
            tabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // A single listener handles both views and tells them apart by which view was clicked.
            if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(history_tv)) {
                Intent intent = new Intent(AllCommissionActivity.this, HistoryDealRecordActivity.class);
                // Forwards the raw JSON strings received by this screen rather than re-serializing
                // the parsed objects.
                intent.putExtra("baseInfo", getIntent().getStringExtra("baseInfo"));
                intent.putExtra("currentKeyInfo", getIntent().getStringExtra("currentKeyInfo"));
                startActivity(intent);
            }
        }
    };
}
