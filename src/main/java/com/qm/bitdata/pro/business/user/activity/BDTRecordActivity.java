/*
 * Shows a BDT record screen with three segmented tabs over a ViewPager, one BDTRecordFragment per
 * tab. init builds the fragments with an int "type" argument equal to the tab index (0, 1, 2),
 * swaps in localized titles, and keeps the tab strip and pager in step both ways: a tab tap moves
 * the pager without animation, and a page change selects the matching tab. The adapter serves
 * fragments and titles by the same index, so fragmentList and titles must keep the same order and
 * length.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.user.fragment.BDTRecordFragment;
import com.qm.bitdata.pro.listener.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

public class BDTRecordActivity extends BaseAcyivity {

    /**
     * These literals are replaced with resource strings in init before any use, so the initializer
     * only fixes the starting length and order.
     */
    private String[] titles = {"全部", "收入", "支出"};
    private ViewPager viewpager;
    private SegmentTabLayout tabLayout;
    private LinearLayout back_layout;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_get_bdt_record_layout);
        init();
    }


    private void init() {
        titles = new String[]{getResources().getString(R.string.all), getResources().getString(R.string.in_come), getResources().getString(R.string.expenditure)};
        tabLayout = (SegmentTabLayout) findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        back_layout = findViewById(R.id.back_layout);
        fragmentList = new ArrayList<>();
        // One fragment per title; index i becomes its "type" argument, so the second tab gets type
        // 1.
        for (int i = 0; i < titles.length; i++) {
            BDTRecordFragment fragment = new BDTRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position,false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 3 reaches past all three pages, so every fragment stays created while the
        // user pages between them.
        viewpager.setOffscreenPageLimit(3);
        // The adapter is set after fragmentList is filled, because getItem and getCount read that
        // list directly.
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        back_layout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
    }


    /**
     * A field initializer, so the listener already exists before onCreate runs init and registers
     * it.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Pages come from the prebuilt list rather than being created in getItem, so each page's
     * "type" argument is fixed once in init.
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
}
