/*
 * Shows the same three-tab order screen as AllCommissionActivity, but with
 * TradeOrdersSuperFragment pages. onCreate parses only the trade info from the intent before init
 * builds the tabs, the pager and the click handlers. Tab taps move the pager, and page swipes
 * update the selected tab. Tapping history opens HistoryDealRecordActivity with the "baseInfo" and
 * "currentKeyInfo" strings this screen was started with.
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
import com.qm.bitdata.pro.business.polymerization.fragment.TradeOrdersSuperFragment;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCommissionSuperActivity extends BaseAcyivity {

    private SegmentTabLayout tabLayout;
    /**
     * Overwritten in init with localized strings before the tab control receives them.
     */
    private String[] titles = {"全部", "卖出", "买入"};
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private TextView history_tv;
    private LinearLayout back_layout;
    /**
     * Public and filled from the "baseInfo" JSON extra. Unlike AllCommissionActivity, no key info
     * object is parsed here.
     */
    public TradeBaseInfo baseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_commission_layout);
        baseInfo = GsonConvertUtil.fromJson(getIntent().getStringExtra("baseInfo"), TradeBaseInfo.class);
        init();
    }

    private void init() {
        // Localized titles in fixed order: all, ask, bid, matching page positions 0, 1 and 2.
        titles = new String[]{context.getResources().getString(R.string.all), context.getResources().getString(R.string.ask), context.getResources().getString(R.string.bid)};

        tabLayout = (SegmentTabLayout) findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        history_tv = (TextView) findViewById(R.id.history_tv);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        fragmentList = new ArrayList<>();
        // Creates three pages whose "type" argument is position + 1, so the values run 1 to 3.
        // titles must keep the same length, since getPageTitle reads titles[position].
        for (int i = 0; i < 3; i++) {
            TradeOrdersSuperFragment fragment = new TradeOrdersSuperFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves to the chosen page immediately, with no scroll animation.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // Three is above the two neighbours any page can have here, so no page is destroyed when
        // the user switches tabs.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        history_tv.setOnClickListener(listener);
        back_layout.setOnClickListener(listener);
    }

    /**
     * Returns the prebuilt fragment instances, with the page count taken from fragmentList.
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
            // Marks the matching tab after a swipe, so the tab control and the pager show the same
            // position.
            tabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // back_layout closes the screen. history_tv opens the history screen, and any other
            // view is ignored.
            if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(history_tv)) {
                Intent intent = new Intent(AllCommissionSuperActivity.this, HistoryDealRecordActivity.class);
                // The original JSON string is passed on unchanged, not rebuilt from the parsed
                // baseInfo.
                intent.putExtra("baseInfo", getIntent().getStringExtra("baseInfo"));
                // No key is forwarded: HistoryDealRecordActivity then shows the in-house
                // exchange's history.
                intent.putExtra("currentKeyInfo", getIntent().getStringExtra("currentKeyInfo"));
                startActivity(intent);
            }
        }
    };
}
