/*
 * Shows the user's orders as two pages, a processing list and a finished list, in a pager driven
 * by a segmented tab bar. onCreate builds the views and fragments first and only then wires the
 * tab bar, because the tab listener drives the pager that must already exist. Tab position i
 * selects pager page i, so the order of titles must match the order of fragments. A funds-transfer
 * event of type CC_TO_LC closes the screen.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.MyOrderFinishedFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.MyOrderProcessingFragment;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrdersActivity extends BaseAcyivity {

    private SegmentTabLayout tabLayout;
    private String[] titles;
    private NoScrollViewPager viewpager;
    private List<Fragment> fragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        initView();
        initData();
    }

    private void initView() {
        LinearLayout backLayout = (LinearLayout)findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
        // Index 0 labels the processing fragment and index 1 the finished one, so this array must
        // stay parallel with fragmentList below.
        titles = new String[]{ context.getString(R.string.processing), context.getString(R.string.processing_open)};
        tabLayout = (SegmentTabLayout)findViewById(R.id.tab_layout);
        viewpager = (NoScrollViewPager)findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        MyOrderProcessingFragment orderProcessingFragment = new MyOrderProcessingFragment();
        MyOrderFinishedFragment orderFinishedFragment = new MyOrderFinishedFragment();
        fragmentList.add(orderProcessingFragment);
        fragmentList.add(orderFinishedFragment);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(myAdapter);
        // With exactly two pages, a limit of 2 keeps both fragments attached, so switching tabs
        // does not rebuild either list.
        viewpager.setOffscreenPageLimit(2);

    }

    private void initData() {
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the slide animation.
                viewpager.setCurrentItem(position,false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        // Calling equals on the constant means a null type simply fails the test instead of
        // throwing.
        if ("CC_TO_LC".equals(event.getType())) {
            finish();
        }
    }

    /**
     * The empty body leaves outState untouched and skips the superclass call, so no view or
     * fragment state is written for a later re-creation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Serves the fragments already built in initView by index and never creates new ones, so
     * getCount follows fragmentList.
     */
    class MyAdapter extends FragmentStatePagerAdapter{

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
    }
}
